/*
 * Serializable wrapper holding the findEpisodesByShowId list of FindEpisodesByShowId entries.
 */
package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

@Serializable
data class FindEpisodes(val findEpisodesByShowId: List<FindEpisodesByShowId>)
