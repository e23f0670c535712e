/*
 * Carries repository, acting team and md5 strings together as one value that kotlinx serialization
 * can encode and decode.
 */
package org.pritedex.core.serializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Topic(
    val repository: String,
    @SerialName("acting_team")
    val actingTeam: String,
    val md5: String
)
