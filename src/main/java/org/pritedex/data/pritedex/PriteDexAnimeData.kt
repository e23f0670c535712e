/*
 * Serializable anime record that combines the names, image, a Schedule value and a separate
 * Shikimori id.
 */
package org.pritedex.data.pritedex

import kotlinx.serialization.Serializable

@Serializable
internal data class PriteDexAnimeData(
    val name: String,
    val id: Int,
    val image: String,
    val russianName: String,
    val schedule: Schedule,
    val shikimoriId: Int
)
