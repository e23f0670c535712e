/*
 * Serializable record holding an href with its integer bitrate and quality.
 */
package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

@Serializable
data class Quality(
    val bitrate: Int,
    val href: String,
    val quality: Int
)
