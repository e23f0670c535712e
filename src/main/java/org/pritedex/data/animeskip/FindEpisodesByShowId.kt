package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

/** An episode of a show, with the times (in seconds) where its parts start. */
@Serializable
data class FindEpisodesByShowId(
    val number: String? = null,
    val timestamps: List<Timestamp> = emptyList(),
)
