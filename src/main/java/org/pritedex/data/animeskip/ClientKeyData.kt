/*
 * Serializable wrapper whose single required field, createApiClient, nests a CreateApiClient
 * object.
 */
package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

@Serializable
data class ClientKeyData(
    val createApiClient: CreateApiClient,
)
