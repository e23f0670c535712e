package org.pritedex.data.content.anime.animelib

import kotlinx.serialization.Serializable

/**
 * Serializable record pairing an integer value with its label, formated, short and tag strings.
 */
@Serializable
data class Stat(
    val formated: String,
    val label: String,
    val short: String,
    val tag: String,
    val value: Int
)
