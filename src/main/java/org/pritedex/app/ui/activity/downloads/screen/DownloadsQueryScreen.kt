/*
 * Shows the download queue as a list of sections, one per content and team pair, each listing its
 * tasks that are still active. DownloadsQueryScreen collects the nested map from sortedQueryFlow
 * (content to team to tasks) and renders a TeamSectionItem for each non-empty task list. Its
 * floating button calls pauseQuery and then moves the pager to page 1. TeamSectionItem collects
 * each task's episode, progress and state flows, counts finished tasks for its header, and hides
 * rows that are stopped, finished or paused.
 */
package org.pritedex.app.ui.activity.downloads.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.pritedex.app.R
import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel
import org.pritedex.app.ui.activity.downloads.presentation.EnqueuedTaskItem
import org.pritedex.app.ui.activity.downloads.presentation.EnqueuedTeamItem
import org.pritedex.core.model.Content
import kotlinx.coroutines.launch

@Composable
fun DownloadsQueryScreen(
    pagerState: PagerState,
    model: DownloadsViewModel = hiltViewModel()
) {
    // Starts as an empty map until the flow emits, so on the first frame the button is hidden.
    // Collection stops while the lifecycle is below STARTED.
    val queryState by model.sortedQueryFlow()
        .collectAsStateWithLifecycle(emptyMap())

    val scope = rememberCoroutineScope()

    val listState = rememberLazyListState()

    Scaffold(
        floatingActionButton = {
            AnimatedVisibility(
                visible = queryState.isNotEmpty()
            ) {
                // The button is shown only while the map has entries. It is expanded only when the
                // list is scrolled to the very top, that is when canScrollBackward is false.
                ExtendedFloatingActionButton(
                    text = {},
                    icon = {},
                    onClick = {
                        with(model) {
                            pauseQuery()
                        }

                        scope.launch {
                            // scrollToPage suspends, so it runs in the composition's coroutine
                            // scope after pauseQuery has returned.
                            pagerState.scrollToPage(1)
                        }
                    },
                    expanded = !listState.canScrollBackward
                )
            }
        }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AnimatedVisibility(
                visible = queryState.isEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {

            }

            LazyColumn(
                state = listState
            ) {
                // Flattens the two-level map into one lazy item per team entry. For example, two
                // contents holding three teams between them give three items. No item keys are
                // passed, so items are identified by their position.
                queryState.forEach { content ->
                    content.value.forEach { innerMap ->
                        val innerKey = innerMap.key
                        val enqueuedTasks = innerMap.value

                        item {
                            // Keyed on the list size, so the emptiness check is redone only when
                            // the number of tasks changes.
                            val isEmpty = remember(enqueuedTasks.size) {
                                enqueuedTasks.isEmpty()
                            }

                            if(!isEmpty) {
                                TeamSectionItem(
                                    content = content.key,
                                    team = innerKey,
                                    enqueuedTasks = enqueuedTasks
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun TeamSectionItem(
    content: Content,
    team: String,
    enqueuedTasks: List<EnqueuedTask>,
    model: DownloadsViewModel = hiltViewModel()
) {
    // The counter lives only while this section stays in composition. It starts at 0 and only ever
    // goes up.
    val finishedTasks = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()

    EnqueuedTeamItem(
        modifier = Modifier
            .padding(
                vertical = 16.dp,
                horizontal = 0.dp
            ),
        contentName = content.name,
        team = team,
        taskSize = enqueuedTasks.size,
        finishedSize = finishedTasks.intValue
    ) {
        enqueuedTasks.forEach { task ->
            val episodeEntity by model.episodesFlow(
                mediaDownloadTaskUid = task.mediaDownloadTask.uid
            ).collectAsStateWithLifecycle(null)

            val progressState by task.progressState.collectAsStateWithLifecycle(0f)

            val state by task.state.collectAsStateWithLifecycle(TaskState.ENQUEUED)

            // Restarts whenever the collected state changes, so each move into FINISHED adds one
            // to the header's finished count.
            LaunchedEffect(state) {
                if(state == TaskState.FINISHED) {
                    finishedTasks.intValue += 1
                }
            }

            // Rows are drawn only once the episode has loaded and the task is in an active state.
            // Hidden tasks still count toward taskSize.
            if(
                episodeEntity != null &&
                state != TaskState.STOPPED &&
                state != TaskState.FINISHED &&
                state != TaskState.PAUSED) {
                EnqueuedTaskItem(
                    modifier = Modifier
                        .padding(
                            vertical = 0.dp,
                            horizontal = 16.dp
                        )
                        .fillMaxWidth(),
                    episodeNumber = episodeEntity!!.episode,
                    episodeName = episodeEntity?.name ?: stringResource(
                        R.string.episode_string, episodeEntity!!.episode),
                    progress = progressState,
                    indeterminated = state != TaskState.CONVERTING,
                    onPause = {
                        model.pauseTask(task = task)
                    },
                    onCancel = {
                        scope.launch {
                            // Cancelling skips the view model and writes STOPPED directly into the
                            // task's state flow. This hides the row the next time the state is
                            // collected.
                            task.state.emit(TaskState.STOPPED)
                        }
                    }
                )
            }
        }
    }

    // Drawn after every section, whether or not any rows are visible.
    HorizontalDivider(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 4.dp
            )
            .fillMaxWidth()
    )
}
