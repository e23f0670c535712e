package org.pritedex.app.ui.activity.player

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import org.pritedex.app.ui.activity.player.presentation.PlayerScreen
import org.pritedex.app.ui.theme.PriteDexTheme
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.Content

/** Plays an episode and the rest of its team's, opened with the extras of IntentExtras.playerIntentExtras. */
@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {
    @Suppress("DEPRECATION")
    private val model by viewModels<PlayerViewModel>(extrasProducer = {
        val content = intent.getSerializableExtra("content") as Content
        val episode = intent.getSerializableExtra("episode") as EpisodeEntity
        val team = intent.getStringExtra("team") ?: episode.actingTeamName
        defaultViewModelCreationExtras.withCreationCallback<PlayerViewModel.PlayerViewModelFactory> { factory ->
            factory.create(
                episode.uid!!.toLong(), content.name, content.image, team, episode.name.orEmpty(),
                ExoPlayer.Builder(applicationContext).build(), episode.episode,
            )
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PriteDexTheme {
                PlayerScreen(model, onBack = ::finish)
            }
        }
    }

    /** Playback stops with the screen; the position is stored as it pauses. */
    override fun onStop() {
        super.onStop()
        model.player.pause()
    }
}
