/*
 * Draws one row of the downloads list for a title and the episodes saved for one group: the name,
 * the group in parentheses, the episode count and the total size of the offline videos. The size
 * comes from a flow returned by the view model, collected with a starting value of 0, then
 * formatted for display. Tapping the row opens the resource screen for the title. When the episode
 * list is empty, nothing is drawn.
 */
package org.pritedex.app.ui.activity.downloads.screen

import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.pritedex.app.R
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel
import org.pritedex.app.ui.activity.resource.ResourceActivity
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ContentType

internal class DownloadsSavedScreenItem(
	private val episodes: List<EpisodeEntity>,
	private val model: DownloadsViewModel,
	private val context: Context,
	private val contentEntry: Map.Entry<ContentEntity, Map<String, List<EpisodeEntity>>>,
	private val team: String
) {
	@Composable
	operator fun invoke(
		scope: LazyItemScope
	) {
		// Keyed on the list size, so the emptiness check reruns only when the episode count
		// changes.
		val episodesEmpty = remember(episodes.size) {
			episodes.isEmpty()
		}
		// Total size of the downloaded video files of these episodes
		val episodesSize by model.calculateEpisodesSize(
			episodes
				.filter { it.offlineVideos != null }
				.map {
					// The non-null assertion relies on the filter one step earlier, which drops
					// episodes without offline videos; each map's values are then merged into one
					// flat list.
					it.offlineVideos!!.values
				}
				.flatten()
		).collectAsStateWithLifecycle(0L)
		val episodesSizeFormatted = remember(episodesSize) {
			// Reformatted only when the size changes, so the text reads as zero bytes until the
			// flow emits its first value.
			Formatter.formatShortFileSize(context, episodesSize)
		}
		if (!episodesEmpty) {
			Column(
				modifier = Modifier
					.clickable {
						context.startActivity(
							Intent(
								context,
								ResourceActivity::class.java
							).apply {
								// The resource screen receives the title's id and the anime
								// content type as extras.
								putExtra("id", contentEntry.key.shikimoriID)
								putExtra("type", ContentType.ANIME)
							}
						)
					}
					.padding(horizontal = 16.dp, vertical = 8.dp)
					.fillMaxWidth()
			) {
				Row(
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.spacedBy(4.dp)
				) {
					// A weight without fill lets a long name shrink and ellipsize, so the group
					// label beside it stays visible.
					Text(
						modifier = Modifier.weight(1f, fill = false),
						text = contentEntry.key.name,
						overflow = TextOverflow.Ellipsis,
						maxLines = 1,
						fontWeight = FontWeight.Medium
					)
					Text(
						text = "($team)",
						overflow = TextOverflow.Ellipsis,
						maxLines = 1,
						fontWeight = FontWeight.Medium
					)
				}
				// The count is passed twice, once to choose the plural form and once as the format
				// argument; 3 episodes totalling 1.2 MB render as the plural text followed by
				// "(1.2 MB)".
				Text(
					text = pluralStringResource(
						R.plurals.episodes_plurals,
						episodes.size,
						episodes.size
					) + " ($episodesSizeFormatted)",
					fontSize = 12.sp
				)
			}
		}
	}
}
