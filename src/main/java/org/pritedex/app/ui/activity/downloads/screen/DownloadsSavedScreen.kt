package org.pritedex.app.ui.activity.downloads.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.pritedex.app.R
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel

/** The FAB's text and icon. */
internal object DownloadsSavedScreenSingletons {
    val fabText: @Composable () -> Unit = { Text(stringResource(R.string.downloads_delete_all)) }
    val fabIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Delete, contentDescription = null) }
}

/** The saved episodes by title and team; each plays, and all can be removed. */
@Composable
fun DownloadsSavedScreen(model: DownloadsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val offlineEpisodes = model.offlineEpisodesFlow().collectAsStateWithLifecycle(emptyMap())
    val listState = rememberLazyListState()
    val removalEpisodes = remember { mutableStateListOf<org.pritedex.core.entity.EpisodeEntity>() }
    val removalDialog = remember { mutableStateOf(false) }
    Scaffold(floatingActionButton = {
        AnimatedVisibility(offlineEpisodes.value.isNotEmpty()) {
            DownloadsSavedScreenFabContent(listState, offlineEpisodes, removalEpisodes, removalDialog)(this)
        }
    }) { padding ->
        Box(Modifier.fillMaxSize()) {
            if (offlineEpisodes.value.isEmpty()) {
                EmptyMessageScreen(stringResource(R.string.downloads_empty_library), Icons.Outlined.DownloadDone)
            }
            LazyColumn(state = listState, contentPadding = padding) {
                offlineEpisodes.value.entries.forEach { contentEntry ->
                    contentEntry.value.forEach { (team, episodes) ->
                        item { DownloadsSavedScreenItem(episodes, model, context, contentEntry, team)(this) }
                        episodes.sortedBy { it.episode }.forEach { episode ->
                            item {
                                ListItem(
                                    headlineContent = {
                                        Text(episode.name ?: stringResource(R.string.episode_string, episode.episode))
                                    },
                                    trailingContent = {
                                        IconButton(onClick = DownloadsSavedScreenPlayClick(context, contentEntry, episode, team)) {
                                            Icon(Icons.Outlined.PlayArrow, stringResource(R.string.watch))
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    if (removalDialog.value) {
        AlertDialog(
            onDismissRequest = { removalDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    model.removeOfflineEpisodes(removalEpisodes.toList())
                    removalDialog.value = false
                }) { Text(stringResource(R.string.downloads_delete_action)) }
            },
            dismissButton = { TextButton(onClick = { removalDialog.value = false }) { Text(stringResource(R.string.btn_close)) } },
            title = { Text(stringResource(R.string.downloads_remove_dialog_title)) },
            text = { Text(pluralStringResource(R.plurals.episodes_plurals, removalEpisodes.size, removalEpisodes.size)) },
        )
    }
}
