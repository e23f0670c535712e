package org.pritedex.data.update

import kotlinx.serialization.Serializable

/** Where a release's files are downloaded from. */
@Serializable
data class Uploads(
    val apk: String,
)
