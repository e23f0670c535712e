package org.pritedex.app.ui.activity.player.presentation.controls

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.pritedex.app.R

/**
 * Composable that displays the playback controls for the player.
 *
 * This component renders the center controls (previous, play/pause, next) and handles
 * visibility animations.
 *
 * @param modifier Modifier to be applied to the root container.
 * @param isPlaying Whether the player is currently in playing state.
 * @param controlsVisible Whether the player controls are currently visible.
 * @param hasNextMediaItem Whether the player has a next media item.
 * @param hasPreviousMediaItem Whether the player has a previous media item.
 * @param onSkipPrevious Callback when the skip previous button is clicked.
 * @param onPlayToggle Callback when the play/pause button is clicked.
 * @param onSkipNext Callback when the skip next button is clicked.
 */
@Composable
fun PlaybackControls(
	modifier: Modifier = Modifier,
	isPlaying: Boolean,
	controlsVisible: Boolean,
	hasNextMediaItem: Boolean,
	hasPreviousMediaItem: Boolean,
	onSkipPrevious: () -> Unit,
	onPlayToggle: () -> Unit,
	onSkipNext: () -> Unit
) {
	Box(
		contentAlignment = Alignment.Center,
		modifier = modifier.fillMaxSize(),
	) {
		AnimatedVisibility(visible = controlsVisible.not(), enter = fadeIn(), exit = fadeOut(), content = PlaybackControlsSingletons.bufferingIndicator)
		// The whole row fades in and out as one unit with controlsVisible.
		AnimatedVisibility(visible = controlsVisible, enter = fadeIn(), exit = fadeOut()) {
			Row(
				horizontalArrangement = Arrangement.spacedBy(48.dp),
				verticalAlignment = Alignment.Top
			) {
				// Skip buttons are disabled when no adjacent media item exists; clicks are then
				// ignored and the icon dims.
				PlaybackIconButton(
					enabled = hasPreviousMediaItem,
					icon = R.drawable.player_skip_back,
					onClick = onSkipPrevious
				)
				// Play/pause has no enabled flag and takes the default true, so it stays clickable
				// even when there is no previous or next item.
				PlaybackIconButton(
					icon = if (isPlaying) {
						R.drawable.pause_filled
					} else {
						R.drawable.play_filled
					},
					onClick = onPlayToggle
				)
				PlaybackIconButton(
					enabled = hasNextMediaItem,
					icon = R.drawable.player_skip_forward,
					onClick = onSkipNext
				)
			}
		}
	}
}

@Composable
private fun PlaybackIconButton(
	enabled: Boolean = true,
	icon: Int,
	onClick: () -> Unit
) {
	// The interaction source is remembered so press and ripple state survive recomposition rather
	// than being recreated each time.
	val interactionSource = remember { MutableInteractionSource() }
	Box(
		modifier = Modifier
			.size(64.dp)
			.clip(RoundedCornerShape(100))
			.clickable(
				interactionSource = interactionSource,
				indication = ripple(bounded = true, radius = 100.dp, color = Color.White),
				enabled = enabled,
				onClick = onClick
			),
		contentAlignment = Alignment.Center,
	) {
		Icon(
			painter = painterResource(icon),
			contentDescription = null,
			modifier = Modifier.size(32.dp),
			tint = if (enabled) {
				MaterialTheme.colorScheme.inverseOnSurface
			} else {
				// Disabled icons use a 70% alpha variant colour so they read as inactive against
				// the enabled inverse tint.
				MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
			},
		)
	}
}
