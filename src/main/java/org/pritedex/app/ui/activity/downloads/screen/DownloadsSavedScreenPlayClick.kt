/*
 * Click action that starts the player for one saved episode; it implements a no-argument function,
 * so it can be passed directly wherever a click callback is expected. The title entity is
 * converted to a content model and bundled with the episode and group into the player's intent
 * extras.
 */
package org.pritedex.app.ui.activity.downloads.screen

import android.content.Context
import android.content.Intent
import org.pritedex.app.ui.activity.player.PlayerActivity
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.util.IntentExtras
import org.pritedex.core.util.Util

internal class DownloadsSavedScreenPlayClick(
	private val context: Context,
	private val contentEntry: Map.Entry<ContentEntity, Map<String, List<EpisodeEntity>>>,
	private val episode: EpisodeEntity,
	private val team: String
) : () -> Unit {
	override operator fun invoke() {
		context.startActivity(
			Intent(
				context,
				PlayerActivity::class.java
			).apply {
				putExtras(
					IntentExtras.playerIntentExtras(
						Util.mapEntityToContent(contentEntry.key),
						episode,
						team
					)
				)
			}
		)
	}
}
