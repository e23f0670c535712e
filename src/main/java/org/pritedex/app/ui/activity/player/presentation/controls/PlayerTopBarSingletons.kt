/*
 * Keeps two icon composables as object-level lambdas, built once and shared across recompositions.
 */
package org.pritedex.app.ui.activity.player.presentation.controls

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.pritedex.app.R

object PlayerTopBarSingletons {
    /**
     * A null content description marks each icon as decorative, so accessibility services skip it.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrow_left),
            contentDescription = null
        )
    }

    internal val settingsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.cog),
            contentDescription = null,
        )
    }
}
