/*
 * Shows watch history as a column of preview cards below a back top bar. Each card shows the
 * episode's title, team, number, kind, image and watched position. A tap starts PlayerActivity for
 * that episode; a long press asks HistoryViewModel to drop it from the list.
 */
package org.pritedex.app.ui.screen.profile.history

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import org.pritedex.app.R
import org.pritedex.app.ui.activity.player.PlayerActivity
import org.pritedex.app.ui.component.general.PreviewCard
import org.pritedex.app.ui.component.top.BackTopBar
import org.pritedex.core.util.IntentExtras
import org.pritedex.core.util.Util

@Composable
fun History(navController: NavHostController, model: HistoryViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // The list starts empty and then follows each emission of the view model's flow while the
    // screen is at least started.
    val history by model.history.collectAsStateWithLifecycle(emptyList())
    Scaffold(topBar = { BackTopBar(R.string.history, navController) }) { padding ->
        LazyColumn(
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = padding.calculateTopPadding() + 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The uid is nullable in the entity, but rows read back always carry one, since SQLite
            // fills an INTEGER PRIMARY KEY. Keying on it keeps each card's state with its episode
            // when the order changes.
            items(history, key = { it.episodeEntity.uid!! }) { (episode, content) ->
                PreviewCard(
                    modifier = Modifier.fillMaxWidth(),
                    title = content.name,
                    team = episode.actingTeamName,
                    episode = episode.episode,
                    kind = content.kind,
                    imagePath = content.image,
                    positionMs = episode.watchingTime,
                    durationMs = episode.videoLength ?: 0,
                    onLongClick = { model.remove(episode) },
                ) {
                    // The player gets the content row mapped to its model form, the episode, and
                    // the episode's own team name as its starting extras.
                    context.startActivity(
                        Intent(context, PlayerActivity::class.java).putExtras(
                            IntentExtras.playerIntentExtras(Util.mapEntityToContent(content), episode, episode.actingTeamName)
                        )
                    )
                }
            }
        }
    }
}
