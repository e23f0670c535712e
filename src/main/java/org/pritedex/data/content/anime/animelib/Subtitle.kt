/*
 * Serializable subtitle entry; each property's name doubles as its serialized key.
 */
package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

@Serializable
data class Subtitle(
    val filename: String,
    val format: String,
    val id: Int,
    val name: String,
    val src: String
)
