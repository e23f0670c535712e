/*
 * Renders an extended floating action button that, when tapped, fills a shared removal list with
 * every saved episode and then opens a confirmation dialog by setting a shared flag. The caller
 * supplies the episode map, the removal list and the dialog flag, so the dialog reads the same
 * list this button writes. The button shows in its expanded form only while the list is scrolled
 * to its top.
 */
package org.pritedex.app.ui.activity.downloads.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.EpisodeEntity

internal class DownloadsSavedScreenFabContent(
	private val listState: LazyListState,
	private val offlineEpisodesState:
		State<Map<ContentEntity, Map<String, List<EpisodeEntity>>>>,
	private val removalDialogEpisodes: SnapshotStateList<EpisodeEntity>,
	private val removalDialogState: MutableState<Boolean>
) {
	@Composable
	operator fun invoke(
		scope: AnimatedVisibilityScope
	) {
		ExtendedFloatingActionButton(
			text = DownloadsSavedScreenSingletons.fabText,
			icon = DownloadsSavedScreenSingletons.fabIcon,
			onClick = remember(offlineEpisodesState) {
				{
					// Queue every saved episode of every title for removal
					removalDialogEpisodes.clear()
					removalDialogEpisodes.addAll(
						offlineEpisodesState.value.flatMap {
							// Flattens each title's inner map of lists: two titles whose groups
							// hold 3 and 2 episodes give 5 entries.
							it.value.values.flatten()
						}
					)
					// The flag is raised only after the list is refilled, so the dialog opens with
					// the complete set.
					removalDialogState.value = true
				}
			},
			expanded = !listState.canScrollBackward,
			containerColor = MaterialTheme.colorScheme.tertiaryContainer
		)
	}
}
