/*
 * Wraps exactly one PriteDexAnimeData, serialized under the property name anime.
 */
package org.pritedex.data.pritedex

import kotlinx.serialization.Serializable

@Serializable
internal data class PriteDexAnimeResponse(
    val anime: PriteDexAnimeData
)
