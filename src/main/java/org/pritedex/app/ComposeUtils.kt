/*
 * Turns Calendar day-of-week values into the localized schedule titles for Compose screens.
 */
package org.pritedex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Calendar

object ComposeUtils {
    /** The name of a [Calendar.DAY_OF_WEEK] value. */
    @Composable
    fun getWeekDayTitle(day: Int): String = stringResource(
        when (day) {
            // Calendar.SUNDAY has no branch of its own: it and any value outside Monday to
            // Saturday fall to the else and read as Sunday.
            Calendar.MONDAY -> R.string.schedule_monday
            Calendar.TUESDAY -> R.string.schedule_tuesday
            Calendar.WEDNESDAY -> R.string.schedule_wednesday
            Calendar.THURSDAY -> R.string.schedule_thursday
            Calendar.FRIDAY -> R.string.schedule_friday
            Calendar.SATURDAY -> R.string.schedule_saturday
            else -> R.string.schedule_sunday
        }
    )
}
