package org.pritedex.data.catalog.shikimori

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A title as the catalogue gives it: the list fields, and in a lookup by id also the description,
 * genres, studios or publishers and the votes per score.
 */
@Serializable
internal data class ShikimoriTitle(
    val id: Int,
    val name: String,
    val russian: String = "",
    val image: Image,
    val kind: String? = null,
    val score: String = "0",
    val status: String? = null,
    val episodes: Int = 0,
    @SerialName("episodes_aired") val episodesAired: Int = 0,
    val chapters: Int = 0,
    val duration: Int? = null,
    @SerialName("aired_on") val airedOn: String? = null,
    val description: String? = null,
    val genres: List<Genre> = emptyList(),
    val studios: List<Publisher> = emptyList(),
    val publishers: List<Publisher> = emptyList(),
    @SerialName("rates_scores_stats") val scores: List<ScoreStat> = emptyList(),
)
