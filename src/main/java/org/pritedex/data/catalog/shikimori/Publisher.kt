/*
 * Serializable value pairing an integer id with a name, encoded and decoded through
 * kotlinx.serialization.
 */
package org.pritedex.data.catalog.shikimori

import kotlinx.serialization.Serializable

@Serializable
data class Publisher(
    val id: Int,
    val name: String
)
