package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

/** AnimeLib wraps every answer in "data". */
@Serializable
data class AnimeLibData<T>(val data: T)
