/*
 * Serializable genre record holding a numeric id, name and russian text.
 */
package org.pritedex.data.catalog.shikimori

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding input missing any field fails.
 */
@Serializable
data class Genre(
    val id: Int,
    val name: String,
    val russian: String,
)
