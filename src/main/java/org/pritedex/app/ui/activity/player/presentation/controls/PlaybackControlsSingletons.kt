/*
 * Holds one composable lambda in an object, so every caller reuses the same instance instead of
 * building a new lambda on each recomposition.
 */
package org.pritedex.app.ui.activity.player.presentation.controls

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.StrokeCap

/**
 * The lambda's AnimatedVisibilityScope receiver matches the content parameter of
 * AnimatedVisibility, so it can be passed straight in.
 */
object PlaybackControlsSingletons {
    // Loading indicator shown while the player is buffering
    internal val bufferingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            strokeCap = StrokeCap.Round,
        )
    }
}
