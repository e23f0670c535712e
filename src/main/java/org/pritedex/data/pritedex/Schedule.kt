package org.pritedex.data.pritedex

import kotlinx.serialization.Serializable

/** This week's release of a title, from [start] to [end] in epoch milliseconds. */
@Serializable
internal data class Schedule(val start: Long, val end: Long)
