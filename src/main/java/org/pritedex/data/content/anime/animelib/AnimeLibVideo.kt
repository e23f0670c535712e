/*
 * A player's video files, one entry per quality, empty when absent.
 */
package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

@Serializable
data class AnimeLibVideo(val quality: List<Quality> = emptyList())
