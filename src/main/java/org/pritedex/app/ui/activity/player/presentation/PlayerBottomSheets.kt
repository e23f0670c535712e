/*
 * Renders the player's settings as a chain of modal bottom sheets, shown one at a time.
 * SettingsBottomSheet holds a remembered screen value and, while the view model's visibility flag
 * is set, composes the sheet that matches that value. The overview sheet's rows hide the sheet and
 * then switch the value to a detail screen. The quality and speed sheets write the choice into the
 * view model, then return to the overview through hideBottomSheet. Dismissing the overview clears
 * the visibility flag, and the same MutableState is passed down so every sheet can change the
 * screen.
 */
package org.pritedex.app.ui.activity.player.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ClosedCaption
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.HighQuality
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.pritedex.app.ui.activity.player.PlayerViewModel
import org.pritedex.core.entity.EpisodeEntity

/**
 * exoPlayer and playlist are used only by the quality sheet, which needs both to find the current
 * episode's available qualities.
 */
@Composable
fun SettingsBottomSheet(exoPlayer: ExoPlayer, playlist: List<EpisodeEntity>, model: PlayerViewModel) {
    // Remembered outside the visibility check, so the value outlives hiding; within these sheets
    // only the overview's dismissal clears the flag, so the sheets reopen on OVERVIEW.
    val currentSheetScreen = remember { mutableStateOf(SettingsSheetScreen.OVERVIEW) }

    if (model.bottomSheetVisibilityState) { // Only render if visible
        // Each branch composes its own ModalBottomSheet, so changing the screen value swaps one
        // sheet for another instead of changing content inside a single sheet.
        when (currentSheetScreen.value) {
            SettingsSheetScreen.OVERVIEW -> SettingsOptions(currentSheetScreen, model)
            SettingsSheetScreen.VIDEO_QUALITY -> QualityBottomSheet(currentSheetScreen, exoPlayer, playlist, model)
            SettingsSheetScreen.PLAYBACK_SPEED -> PlaybackSpeedBottomSheet(currentSheetScreen, model)
            SettingsSheetScreen.CLOSED_CAPTIONS -> ClosedCaptionsBottomSheet(currentSheetScreen)
        }
    }
}

@Composable
private fun SettingsOptions(currentSheetScreen: MutableState<SettingsSheetScreen>, model: PlayerViewModel) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-open
    // stop; every sheet here uses the same setting.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // hide() suspends until the closing animation ends, and only then is the flag
                // cleared. If the flag were cleared first, SettingsBottomSheet would stop
                // composing this sheet mid-animation.
                modalBottomSheetState.hide()
                model.bottomSheetVisibilityState = false
            }
        },
        sheetState = modalBottomSheetState,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) { // Sheet content
        Column(
            modifier = Modifier.padding(bottom = 16.dp)
        ) {
            // The offline state from the view model is read inside derivedStateOf, so the enabled
            // flag below follows it. While it is true, the quality row ignores clicks and its icon
            // switches to CloudOff.
            val isOffline = remember { derivedStateOf { model.isCurrentItemOffline().value } }

            ListItem(
                headlineContent = { Text(text = "Quality: ${model.currentQuality}") },
                modifier = Modifier.clickable(
                    enabled = !isOffline.value,
                    onClick = {
                        coroutineScope.launch {
                            // The overview finishes sliding out before the screen changes, so the
                            // quality sheet appears only after this one is gone; the next two rows
                            // follow the same order.
                            modalBottomSheetState.hide()
                            currentSheetScreen.value = SettingsSheetScreen.VIDEO_QUALITY
                        }
                    }),
                leadingContent = {
                    Icon(
                        imageVector = if (model.isCurrentItemOffline().value) Icons.Outlined.CloudOff else Icons.Outlined.HighQuality,
                        contentDescription = null
                    )
                },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent)
            )
            ListItem(
                headlineContent = { Text(text = "Playback speed: ${model.playbackSpeed}x") },
                modifier = Modifier.clickable(
                    onClick = {
                        coroutineScope.launch {
                            modalBottomSheetState.hide()
                            currentSheetScreen.value = SettingsSheetScreen.PLAYBACK_SPEED
                        }
                    }),
                leadingContent = { Icon(imageVector = Icons.Outlined.Speed, contentDescription = null) },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent)
            )
            ListItem(
                headlineContent = { Text(text = "Closed captions") },
                modifier = Modifier.clickable(
                    onClick = {
                        coroutineScope.launch {
                            modalBottomSheetState.hide()
                            currentSheetScreen.value = SettingsSheetScreen.CLOSED_CAPTIONS
                        }
                    }),
                leadingContent = { Icon(imageVector = Icons.Outlined.ClosedCaption, contentDescription = null) },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent)
            )
        }
    }
}

/**
 * Dismissing the sheet and choosing a quality both lead back to the overview through
 * hideBottomSheet.
 */
@Composable
fun QualityBottomSheet(
    currentSheetScreen: MutableState<SettingsSheetScreen>,
    exoPlayer: ExoPlayer,
    playlist: List<EpisodeEntity>,
    model: PlayerViewModel
) {
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = { hideBottomSheet(coroutineScope, modalBottomSheetState, currentSheetScreen) },
        sheetState = modalBottomSheetState,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Column(modifier = Modifier.padding(bottom = 16.dp)) {
            // The current episode is looked up by the player's current media item index, so
            // playlist must line up index for index with the player's items. The qualities are
            // that episode's videos keys in reverse map order, so keys A, B, C are listed as C, B,
            // A.
            val qualities = playlist[exoPlayer.currentMediaItemIndex].videos.keys.reversed()
            // Each row shows toString() as the headline and name as supporting text. A click
            // stores the quality in model.currentQuality, which the overview row then displays.
            qualities.forEach { quality ->
                ListItem(
                    headlineContent = { Text(text = quality.toString()) },
                    modifier = Modifier.clickable(onClick = {
                        model.currentQuality = quality
                        hideBottomSheet(coroutineScope, modalBottomSheetState, currentSheetScreen)
                    }),
                    supportingContent = { Text(text = quality.name) },
                    leadingContent = {
                        Icon(imageVector = Icons.Outlined.HighQuality, contentDescription = quality.toString())
                    },
                    colors = ListItemDefaults.colors(containerColor = Color.Transparent)
                )
            }
        }
    }
}

/**
 * Lists the fixed speed choices; picking one or dismissing the sheet returns to the overview.
 */
@Composable
fun PlaybackSpeedBottomSheet(currentSheetScreen: MutableState<SettingsSheetScreen>, model: PlayerViewModel) {
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = { hideBottomSheet(coroutineScope, modalBottomSheetState, currentSheetScreen) },
        sheetState = modalBottomSheetState,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        LazyColumn(modifier = Modifier.padding(bottom = 16.dp)) {
            // Six fixed speeds. Choosing one stores it in model.playbackSpeed, and the overview
            // then shows it with an x suffix, for example "1.75x".
            val speeds = listOf(0.5f, 1.0f, 1.5f, 1.75f, 2.0f, 3.0f)
            items(speeds) { speed ->
                ListItem(
                    headlineContent = { Text(text = "${speed}x") },
                    modifier = Modifier.clickable(onClick = {
                        model.playbackSpeed = speed
                        hideBottomSheet(coroutineScope, modalBottomSheetState, currentSheetScreen)
                    }),
                    leadingContent = { Icon(imageVector = Icons.Outlined.Speed, contentDescription = null) },
                    colors = ListItemDefaults.colors(containerColor = Color.Transparent)
                )
            }
        }
    }
}

@Composable
fun ClosedCaptionsBottomSheet(currentSheetScreen: MutableState<SettingsSheetScreen>) {
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // This is the only detail sheet with nothing to choose, so dismissal is the only
                // way back to the overview, and it waits for hide() before switching.
                modalBottomSheetState.hide()
                currentSheetScreen.value = SettingsSheetScreen.OVERVIEW
            }
        },
        sheetState = modalBottomSheetState,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // A fixed message; nothing in this sheet changes the view model.
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = "No closed captions available"
        )
    }
}

// Hides the sheet asynchronously and returns the settings sheet to its overview screen
fun hideBottomSheet(scope: CoroutineScope, state: SheetState, currentScreen: MutableState<SettingsSheetScreen>) {
    // The launched hide runs in the calling sheet's remembered scope. That scope is cancelled when
    // the sheet leaves composition, which happens once the screen value below changes.
    scope.launch {
        state.hide()
    }
    // The screen resets right away, before the launched hide finishes, so the overview sheet is
    // composed while this sheet is still animating out; the dismiss handlers in SettingsOptions
    // and ClosedCaptionsBottomSheet instead wait for hide() to finish before changing state.
    currentScreen.value = SettingsSheetScreen.OVERVIEW
}
