/*
 * A show found by name; its id is what findEpisodes takes.
 */
package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

@Serializable
data class Show(val id: String, val name: String)
