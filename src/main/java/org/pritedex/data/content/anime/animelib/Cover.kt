/*
 * Serializable cover record; filename may be absent from input and defaults to null.
 */
package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

@Serializable
data class Cover(
    val filename: String? = null,
    val default: String,
    val thumbnail: String
)
