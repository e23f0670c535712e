/*
 * Decodes one search result with kotlinx.serialization; the JSON key is_ongoing maps onto
 * isOngoing.
 */
package org.pritedex.data.content.anime.libria

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LibriaSearchItem(
    val id: Int,
    val type: LibriaType,
    val year: Int,
    @SerialName("is_ongoing")
    val isOngoing: Boolean,
)
