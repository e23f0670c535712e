/*
 * Shows a release schedule from ExploreViewModel: a row for entries that fall on today's weekday,
 * then one row per weekday. ScheduleFeedScreen collects the feed list and its observation status
 * and asks the model to refresh once. It then builds a grouped list and a today list, which are
 * rebuilt only when the feed list changes. It draws skeleton rows until the feed is non-empty and
 * the status is Success, and on Failure it shows only the trouble message. ScheduleRow draws a
 * title with an optional divider above a horizontal list of fixed-size cards, and each card opens
 * ResourceActivity for its entry.
 */
package org.pritedex.app.ui.screen.explore.feed.schedule

import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.fade
import com.google.accompanist.placeholder.material3.placeholder
import java.util.Calendar
import org.pritedex.app.ComposeUtils
import org.pritedex.app.R
import org.pritedex.app.ui.activity.resource.ResourceActivity
import org.pritedex.app.ui.component.general.ContentCardPlaceholder
import org.pritedex.app.ui.component.general.ScheduleCard
import org.pritedex.app.ui.screen.explore.ExploreViewModel
import org.pritedex.app.ui.screen.explore.TroubleMessage
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.ScheduleEntry
import org.pritedex.core.util.Util

@Composable
fun ScheduleFeedScreen(model: ExploreViewModel = hiltViewModel()) {
    // The flow starts from an empty list, so the grouping and filtering below always have a list
    // to work on before the first emission.
    val scheduleFeedList = model
        .scheduleFeedList
        .collectAsStateWithLifecycle(emptyList())
        .value

    val scheduleObservationStatus = model
        .scheduleObservationStatus
        .collectAsStateWithLifecycle()
        .value

    // The constant key means the refresh runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(null) {
        model.refresh(true)
    }

    // Helps to display schedule in the way calendar has it
    val scheduleGroupedList = remember(scheduleFeedList) {
        // Keys are Calendar.DAY_OF_WEEK values taken from each entry's first release time in the
        // default time zone, so 1 is Sunday and 7 is Saturday, and an entry starting on a
        // Wednesday lands under key 4. groupBy keeps keys in the order they first appear in the
        // feed, so the weekday rows follow feed order, not calendar order.
        scheduleFeedList
            .groupBy {
                // Group elements by week day
                Calendar
                    .getInstance()
                    .apply { timeInMillis = it.releaseRange.first() }
                    .get(Calendar.DAY_OF_WEEK)
            }
            .mapValues {
                // Sort elements within each group
                it.value.sortedBy { s -> s.releaseRange.first() }
            }
    }

    // Only the weekday is compared, so an entry from any week matches if its first release time
    // falls on today's weekday. Today is read only when this block runs, which is on first
    // composition or when the feed list changes.
    val scheduleTodayList = remember(scheduleFeedList) {
        val today = Calendar.getInstance()

        scheduleFeedList.filter {
            val scheduleDay = Calendar.getInstance()
                .apply { timeInMillis = it.releaseRange.first() }
                .get(Calendar.DAY_OF_WEEK)

            scheduleDay == today.get(Calendar.DAY_OF_WEEK)
        }
    }

    // Both conditions must hold, so a Success result with an empty list still shows the loading
    // skeleton.
    val canShowSchedule = remember(scheduleFeedList, scheduleObservationStatus) {
        scheduleFeedList.isNotEmpty() &&
                scheduleObservationStatus.status == ExploreViewModel.Status.Success
    }

    TroubleMessage(
        status = scheduleObservationStatus
    )

    // On failure only the trouble message is composed, and the column and the dialog are skipped.
    if (scheduleObservationStatus.status == ExploreViewModel.Status.Failure) {
        return
    }

    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Eight unloaded rows fill the screen while data loads, and their titles sit under the
        // placeholder.
        if (!canShowSchedule) {
            repeat(8) {
                ScheduleRow(
                    title = "Lorem ipsum",
                    loaded = false,
                    contents = emptyList()
                )
            }
        } else {
            // Today
            ScheduleRow(
                title = stringResource(R.string.schedule_today),
                contents = scheduleTodayList
            )

            // Week
            scheduleGroupedList.forEach { (day, scheduleList) ->
                ScheduleRow(
                    title = ComposeUtils.getWeekDayTitle(day),
                    contents = scheduleList,
                    withDivider = true
                )
            }
        }
    }

    // The dialog is composed only once real schedule rows are shown.
    if (canShowSchedule) {
        ScheduleDialog()
    }
}

@Composable
fun ScheduleRow(
    title: String,
    loaded: Boolean = true,
    withDivider: Boolean = false,
    contents: List<ScheduleEntry>
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // This width sets both the card size and the count of skeleton cards, so changing it here
    // updates both.
    val cardWidth = 260.dp
    // The value is remembered without keys, so the count comes from the configuration at first
    // composition and is not recomputed on later recompositions of this row.
    val maxRowItems = remember { Util.maxElementsInRow(cardWidth.value.toInt(), configuration) }
    val rowState = rememberLazyListState()
    val rowElementSpacing = 16.dp
    val contentPadding = PaddingValues(16.dp)

    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While loaded is false, the placeholder modifier draws a fading block over the title.
            Text(
                modifier = Modifier
                    .padding(start = rowElementSpacing)
                    .placeholder(!loaded, highlight = PlaceholderHighlight.fade()),
                text = title,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )

            if (withDivider) {
                // Inside the Row, fillMaxWidth takes only the width left after the title.
                HorizontalDivider(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp))
            }
        }
        LazyRow(
            state = rowState,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(rowElementSpacing)
        ) {
            // Skeleton cards are emitted before the contents. The screen passes an empty list when
            // the row is not loaded, so only skeletons appear then.
            if (!loaded) {
                items(maxRowItems) {
                    ContentCardPlaceholder(
                        modifier = Modifier.size(
                            width = cardWidth,
                            height = 180.dp
                        )
                    )
                }
            }

            items(contents) { entry ->
                ScheduleCard(
                    modifier = Modifier.size(width = cardWidth, height = 180.dp),
                    scheduleEntry = entry
                ) {
                    // Opens ResourceActivity with the entry's shikimoriId under "id" and
                    // ContentType.ANIME under "type", whatever the entry is.
                    context.startActivity(
                        Intent(context, ResourceActivity::class.java).apply {
                            putExtra("id", entry.shikimoriId)
                            putExtra("type", ContentType.ANIME)
                        }
                    )
                }
            }
        }
    }
}
