/*
 * Shows the settings screen. Before composing, it reads the app's version name and builds the
 * about links from three string resources. It then lays out a lazy list: a playback group, an
 * about group with the version line, and the links item.
 */
package org.pritedex.app.ui.activity.settings

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.pritedex.app.R
import org.pritedex.app.ui.activity.settings.category.AboutSettingsLinksItem
import org.pritedex.app.ui.activity.settings.category.playback.PlaybackSettingsScreen
import org.pritedex.app.ui.theme.PriteDexTheme

/** The settings: playback, then about the app. */
class SettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read once at creation. versionName can be null, and the string template below then
        // prints "null".
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        // The three link strings are parsed into Uris once here, outside setContent, so
        // recomposition does not parse them again.
        val links = AboutSettingsLinksItem(
            this, Uri.parse(getString(R.string.site_link)), Uri.parse(getString(R.string.source_link)),
            Uri.parse(getString(R.string.chat_link)),
        )
        setContent {
            PriteDexTheme {
                Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.settings)) }) }) { padding ->
                    LazyColumn(contentPadding = padding) {
                        item { OptionsBlock(stringResource(R.string.playback_settings)) { PlaybackSettingsScreen() } }
                        item {
                            OptionsBlock(stringResource(R.string.about_app)) {
                                Text("${stringResource(R.string.version)} $version", Modifier.padding(horizontal = 16.dp))
                            }
                        }
                        // The links item draws itself when invoked with links as the receiver, as
                        // the last entry of the list.
                        item { with(links) { invoke() } }
                    }
                }
            }
        }
    }
}
