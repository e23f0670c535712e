/*
 * Release details decoded from the update reply, including tag, title, notes and uploads.
 */
package org.pritedex.data.update

import kotlinx.serialization.Serializable

@Serializable
data class Release(
    val createdAt: Long,
    val uploads: Uploads,
    val notes: String,
    val tag: String,
    val title: String,
)
