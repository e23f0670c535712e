/*
 * Carries four required string fields decoded with kotlinx.serialization.
 */
package org.pritedex.data.catalog.shikimori

import kotlinx.serialization.Serializable

/**
 * Decoding throws if any field is missing or null.
 */
@Serializable
internal data class Image(
    val preview: String,
    val original: String,
    val x96: String,
    val x48: String
)
