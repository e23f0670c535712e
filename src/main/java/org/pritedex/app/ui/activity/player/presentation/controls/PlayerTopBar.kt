package org.pritedex.app.ui.activity.player.presentation.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.pritedex.app.R

/**
 * The player's top bar: back, what plays, and the settings entry. Its icons are the shared
 * lambdas of [PlayerTopBarSingletons], so the buttons carry the labels.
 */
@Composable
fun PlayerTopBar(title: String, subtitle: String, onBack: () -> Unit, onSettings: () -> Unit) {
    val back = stringResource(R.string.go_back)
    val settings = stringResource(R.string.settings)
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Row(
            Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.5f)).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onBack, Modifier.semantics { contentDescription = back }, content = PlayerTopBarSingletons.backIcon)
            Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                Text(title, style = MaterialTheme.typography.titleMedium, maxLines = 1)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, maxLines = 1)
            }
            IconButton(onSettings, Modifier.semantics { contentDescription = settings }, content = PlayerTopBarSingletons.settingsIcon)
        }
    }
}
