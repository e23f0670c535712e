/*
 * Hosts the Explore tab row and switches between two feeds. The popular feed is fed from two of
 * the view model's flows, while the schedule feed is given the view model itself. The
 * notifications dialog is composed under either tab, outside the column.
 */
package org.pritedex.app.ui.component.navigation.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.pritedex.app.R
import org.pritedex.app.ui.screen.explore.ExploreViewModel
import org.pritedex.app.ui.screen.explore.TroubleMessage
import org.pritedex.app.ui.screen.explore.feed.primary.PrimaryPopularsFeed
import org.pritedex.app.ui.screen.explore.feed.schedule.ScheduleFeedScreen
import org.pritedex.app.ui.screen.explore.notifications.NotificationsDialog

/**
 * The Explore feeds under tabs: popular titles and the week's schedule. Switching tabs scrolls the
 * screen's list ([state]) back to the top.
 */
@Composable
fun ExploreNavigationView(state: LazyListState, model: ExploreViewModel = hiltViewModel()) {
    // The tab index survives configuration changes. 0 is the popular feed, and any other value
    // shows the schedule.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Keyed on tab, this runs on first composition and again after each switch, jumping the shared
    // list to its first item without animation.
    LaunchedEffect(tab) { state.scrollToItem(0) }

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TabRow(selectedTabIndex = tab) {
            Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text(stringResource(R.string.primary_feed)) })
            Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text(stringResource(R.string.schedule_feed)) })
        }
        if (tab == 0) {
            // Both flows are collected only while tab 0 is composed and the lifecycle is at least
            // started.
            val populars by model.populars.collectAsStateWithLifecycle()
            val status by model.popularsObservationStatus.collectAsStateWithLifecycle()
            TroubleMessage(status)
            // Loading and Failure both count as not loaded. TroubleMessage above shows text only
            // on Failure.
            PrimaryPopularsFeed(isLoaded = status.status == ExploreViewModel.Status.Success, contents = populars)
        } else {
            ScheduleFeedScreen(model)
        }
    }
    NotificationsDialog()
}
