/*
 * Decoded update reply that pairs an availability flag with release details.
 */
package org.pritedex.data.update

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateState(
    val release: Release,
    val updateAvailable: Boolean,
)
