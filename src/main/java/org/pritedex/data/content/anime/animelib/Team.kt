/*
 * Serializable team record that nests a Cover value and a list of Stat values.
 */
package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Team(
    val cover: Cover,
    val id: Int,
    val model: String,
    val name: String,
    val slug: String,
    @SerialName("slug_url")
    val slugUrl: String,
    val stats: List<Stat>
)
