/*
 * Shows the paused downloads, grouped first by a content entry and then by team, inside a Scaffold
 * with a "resume all" button. The paused-task map comes from the view model and is collected with
 * lifecycle awareness. Each team group becomes one lazy-list item, and each task row fetches its
 * episode through its own flow. Resume and cancel actions go back through the view model, and
 * resuming everything also moves the surrounding pager back to its first page.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import org.pritedex.app.R
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel
import org.pritedex.app.ui.activity.downloads.presentation.EnqueuedTeamItem
import org.pritedex.app.ui.activity.downloads.presentation.PausedTaskItem

@Composable
fun DownloadsPausedScreen(
    pagerState: PagerState,
    model: DownloadsViewModel = hiltViewModel()
) {
    // Starts as an empty map, so the empty-state message shows until the flow first emits. Outer
    // keys give the content name, and each outer value maps a team group to its task list.
    val pausedQueryState = model.pausedTasksFlow().collectAsStateWithLifecycle(emptyMap())
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Shared by the list and the button: the button is expanded only while the list is at its top
    // and cannot scroll backward, and it shrinks to its icon once the user scrolls down.
    val listState = rememberLazyListState()
    Scaffold(
        floatingActionButton = {
            AnimatedVisibility(pausedQueryState.value.isNotEmpty(), enter = fadeIn(), exit = fadeOut()) {
                // Shown only while the outer map has entries. scrollToPage is a suspend call, so
                // it runs in the composition's coroutine scope after all tasks have been asked to
                // resume.
                ExtendedFloatingActionButton(
                    text = { Text(stringResource(R.string.resume_all).uppercase()) },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = null
                        )
                    },
                    onClick = {
                        model.resumeAllTasks(context)
                        coroutineScope.launch { pagerState.scrollToPage(0) }
                    },
                    expanded = !listState.canScrollBackward
                )
            }
        },
        content = { padding ->
            Box (modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The message and the list share one Box aligned to the top start. When the map is
                // empty the list has no items, so only the message is visible.
                AnimatedVisibility(pausedQueryState.value.isEmpty(), enter = fadeIn(), exit = fadeOut()) {
                    EmptyMessageScreen(
                        message = stringResource(R.string.nothing_paused),
                        icon = ImageVector.vectorResource(id = R.drawable.ic_pause)
                    )
                }
                LazyColumn(state = listState) {
                    // Nested walk: the outer entry's key names the content and is paired with each
                    // task when resuming or cancelling it, while the inner entries supply the team
                    // and its tasks. Items carry no explicit keys, so they are identified by their
                    // position.
                    pausedQueryState.value.forEach { group ->
                        group.value.forEach { (taskGroup, taskList) ->
                            item {
                                // Recomputed only when the task count changes. A group with no
                                // tasks renders nothing at all, not even a divider.
                                val itemEmpty = remember(taskList.size) { taskList.isEmpty() }
                                if (!itemEmpty) {
                                    // onCancel is null, so this screen offers no cancel action for
                                    // a whole group, only for single tasks.
                                    EnqueuedTeamItem(
                                        modifier = Modifier.padding(vertical = 16.dp, horizontal = 0.dp),
                                        contentName = group.key.name,
                                        team = taskGroup,
                                        taskSize = taskList.size,
                                        onCancel = null,
                                        content = {
                                            taskList.forEach { task ->
                                                val episode = model.episodesFlow(task.episodeUid)
                                                    .collectAsStateWithLifecycle(null)
                                                    .value
                                                // The episode is null until its flow emits, and rows
                                                // without one are skipped. When the episode has no
                                                // name, the label falls back to the formatted
                                                // episode string built from its number.
                                                episode?.let {
                                                    PausedTaskItem(
                                                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                                                        name = it.name ?: stringResource(R.string.episode_string, it.episode),
                                                        number = it.episode,
                                                        progress = task.pausedProgress,
                                                        resume = { model.resumeTasks(context, group.key to task) },
                                                        cancel = { model.cancelPausedTasks(group.key to task) }
                                                    )
                                                }
                                            }
                                        }
                                    )
                                    // A divider follows every non-empty group, the last one
                                    // included.
                                    HorizontalDivider(modifier = Modifier
                                        .padding(horizontal = 32.dp, vertical = 4.dp)
                                        .fillMaxWidth())
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}
