/*
 * Serializable holder whose single field maps to the key slug_url.
 */
package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchObject(
    @SerialName(value = "slug_url") val slugUrl: String
)
