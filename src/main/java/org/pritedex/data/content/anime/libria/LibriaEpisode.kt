package org.pritedex.data.content.anime.libria

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An episode: its HLS links by quality ("sd", "hd", "fhd") and, in seconds, its opening. */
@Serializable
data class LibriaEpisode(
    val episode: Int,
    val name: String? = null,
    @SerialName("created_timestamp")
    val createdTimestamp: Long = 0,
    val opening: LibriaOpening? = null,
    val hls: Map<String, String?> = emptyMap(),
)
