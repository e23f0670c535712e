/*
 * Downloads screen with three swipeable tabs: the live queue, the paused downloads and the saved
 * episodes. All three share one view model. The pager state drives both the tab row and the
 * overflow menu, and the menu's clear item receives the page now on screen. Tapping a tab animates
 * the pager in the screen's coroutine scope, and swiping updates the selected tab through the same
 * state.
 */
package org.pritedex.app.ui.activity.downloads

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.pritedex.app.R
import org.pritedex.app.ui.activity.downloads.presentation.ClearTasksMenuItem
import org.pritedex.app.ui.activity.downloads.screen.DownloadsPausedScreen
import org.pritedex.app.ui.activity.downloads.screen.DownloadsQueryScreen
import org.pritedex.app.ui.activity.downloads.screen.DownloadsSavedScreen

/**
 * The order must match the pager below: index 0 is the queue, 1 the paused list and 2 the saved
 * list. The list's size is also the page count.
 */
private val tabs = listOf(R.string.downloads_query, R.string.downloads_suspended, R.string.downloads_saved)

/** The download queue, the paused downloads and the saved episodes, one tab each. */
@Composable
fun DownloadsScreen(initialTab: Int, model: DownloadsViewModel = hiltViewModel()) {
    // initialTab picks the page shown first, for example 2 to open on the saved episodes.
    val pagerState = rememberPagerState(initialPage = initialTab) { tabs.size }
    val scope = rememberCoroutineScope()
    val menuExpanded = remember { mutableStateOf(false) }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.downloads_activity_title)) },
            actions = {
                IconButton(onClick = { menuExpanded.value = true }) { Icon(Icons.Outlined.MoreVert, contentDescription = null) }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    // The menu item gets the current page, the view model and the open flag, so
                    // its action and its closing follow the tab on screen.
                    ClearTasksMenuItem(pagerState.currentPage, model, menuExpanded)
                }
            },
        )
    }) { padding ->
        Column(Modifier.padding(padding)) {
            TabRow(selectedTabIndex = pagerState.currentPage) {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(stringResource(title)) },
                    )
                }
            }
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                when (page) {
                    // The queue and paused pages also receive the pager state. Any page past 1
                    // falls to the else and shows the saved list.
                    0 -> DownloadsQueryScreen(pagerState, model)
                    1 -> DownloadsPausedScreen(pagerState, model)
                    else -> DownloadsSavedScreen(model)
                }
            }
        }
    }
}
