/*
 * Builds the explore screen as a scaffold with a pull-to-refresh gesture, whose content stacks a
 * lazy list (top bar, then the explore navigation view) under a refresh indicator. The view
 * model's refreshing flow drives both the pull state and the indicator, and a completed pull calls
 * back into the model.
 */
package org.pritedex.app.ui.screen.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.pritedex.app.ui.component.navigation.explore.ExploreNavigationView
import org.pritedex.app.ui.component.top.TopBar

@Composable
fun ExploreScreen(navController: NavController, model: ExploreViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so collection pauses while the screen is below the
    // started state.
    val refreshing by model.refreshing.collectAsStateWithLifecycle()
    val state = rememberLazyListState()
    // A finished pull calls refresh(false); the spinner stays until the refreshing flow turns
    // false again.
    val pullRefreshState = rememberPullRefreshState(
        refreshing, onRefresh = { model.refresh(false) })

    // The pull gesture sits on the whole scaffold, so a drag anywhere on the screen can start a
    // refresh.
    Scaffold(modifier = Modifier.pullRefresh(pullRefreshState), snackbarHost = {}, content = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .consumeWindowInsets(it), contentAlignment = Alignment.TopCenter
        ) {
            // Drawn at zIndex 1 so the indicator, at 2, stays on top of the list items.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                state,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    TopBar(navController = navController)
                }
                item {
                    // Gets the same list state the column scrolls with.
                    ExploreNavigationView(state)
                }
            }
            // scale = true makes the indicator grow and shrink as it is pulled in and out of view.
            PullRefreshIndicator(
                model.refreshing.collectAsStateWithLifecycle().value, state = pullRefreshState,
                modifier = Modifier.zIndex(2f),
                backgroundColor = MaterialTheme.colorScheme.surfaceContainer,
                contentColor = MaterialTheme.colorScheme.primary,
                scale = true
            )
        }
    })
}
