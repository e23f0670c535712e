package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

/** A team's version of an episode: its video files by quality and its subtitles. */
@Serializable
data class AnimeLibPlayer(
    val team: Team,
    val video: AnimeLibVideo? = null,
    val subtitles: List<Subtitle> = emptyList(),
)
