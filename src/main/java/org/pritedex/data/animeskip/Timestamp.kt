package org.pritedex.data.animeskip

import kotlinx.serialization.Serializable

/** The start, in seconds, of a part of an episode; its [type] names the part (e.g. "Intro"). */
@Serializable
data class Timestamp(val at: Double, val type: TimestampType)
