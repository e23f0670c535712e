/*
 * Names the kind of part a Timestamp starts.
 */
package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

@Serializable
data class TimestampType(val name: String)
