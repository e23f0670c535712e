package org.pritedex.app.ui.activity.player.presentation

import android.view.SurfaceView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.pritedex.app.R
import org.pritedex.app.ui.activity.player.PlayerViewModel
import org.pritedex.app.ui.activity.player.presentation.controls.PlaybackControls
import org.pritedex.app.ui.activity.player.presentation.controls.PlayerTopBar
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme

/**
 * The video with its controls over it: a tap shows or hides them, a double tap on the left or right
 * half seeks back or forward by the instant-seek time.
 */
@Composable
fun PlayerScreen(model: PlayerViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val player = model.player
    val seekSeconds by AppDataStore.read(context, DataStoreScheme.FIELD_INSTANT_SEEK_TIME.key).collectAsStateWithLifecycle(null)
    var controlsVisible by remember { mutableStateOf(true) }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView({ SurfaceView(it).also(player::setVideoSurfaceView) }, Modifier.fillMaxSize())
        Box(Modifier.fillMaxSize().pointerInput(seekSeconds) {
            detectTapGestures(
                onTap = { controlsVisible = !controlsVisible },
                onDoubleTap = { offset ->
                    val step = (seekSeconds ?: DataStoreScheme.FIELD_INSTANT_SEEK_TIME.defaultValue) * 1000L
                    player.seekTo((player.currentPosition + if (offset.x < size.width / 2) -step else step).coerceAtLeast(0))
                },
            )
        })
        AnimatedVisibility(controlsVisible, Modifier.align(Alignment.TopCenter), enter = fadeIn(), exit = fadeOut()) {
            val episode = model.playlist.getOrNull(model.currentIndex)
            val name = episode?.let { it.name ?: stringResource(R.string.episode_string, it.episode) } ?: model.chapterName
            PlayerTopBar(model.title, "${model.text} · $name", onBack) { model.bottomSheetVisibilityState = true }
        }
        AnimatedVisibility(controlsVisible || model.isBuffering, enter = fadeIn(), exit = fadeOut()) {
            PlaybackControls(
                isPlaying = model.isPlaying,
                controlsVisible = !model.isBuffering,
                hasNextMediaItem = model.hasNext,
                hasPreviousMediaItem = model.hasPrevious,
                onSkipPrevious = player::seekToPreviousMediaItem,
                onPlayToggle = { player.playWhenReady = !player.playWhenReady },
                onSkipNext = player::seekToNextMediaItem,
            )
        }
    }
    SettingsBottomSheet(player, model.playlist, model)
}
