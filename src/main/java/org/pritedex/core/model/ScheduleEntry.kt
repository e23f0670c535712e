package org.pritedex.core.model

/**
 * One release of the week's schedule.
 *
 * @param releaseRange The release time span, in epoch milliseconds.
 */
data class ScheduleEntry(
    val shikimoriId: Int,
    val name: String,
    val image: String,
    val releaseRange: LongRange,
)
