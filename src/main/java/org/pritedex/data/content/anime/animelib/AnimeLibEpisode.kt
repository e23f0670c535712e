package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

/** An episode; a lookup by id also lists its [players], one a team. */
@Serializable
data class AnimeLibEpisode(
    val id: Int,
    val number: String,
    val name: String? = null,
    val players: List<AnimeLibPlayer> = emptyList(),
)
