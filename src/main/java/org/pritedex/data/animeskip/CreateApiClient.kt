/*
 * Serializable holder of one required id string; decoding fails without it.
 */
package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

@Serializable
data class CreateApiClient(
    val id: String,
)
