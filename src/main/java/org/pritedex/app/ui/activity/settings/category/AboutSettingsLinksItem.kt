/*
 * Draws a centered, full-width row of three icon buttons, each opening a fixed URI through
 * Util.openUri with the Context given at construction. The row is emitted by invoking the instance
 * as an extension on LazyItemScope, so it can only be called from inside a lazy list item block.
 * It holds no state beyond its four constructor values.
 */
package org.pritedex.app.ui.activity.settings.category

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.pritedex.app.R
import org.pritedex.core.util.Util

/**
 * The context and URIs are kept for this object's lifetime and are read only when a button is
 * clicked.
 */
class AboutSettingsLinksItem(
    private val context: Context,
    private val siteUri: Uri,
    private val githubUri: Uri,
    private val telegramUri: Uri,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { Util.openUri(context, siteUri) }) {
                // The vector's own name serves as the content description, while the other two
                // buttons use fixed text.
                Icon(Icons.Filled.Public, Icons.Filled.Public.name)
            }
            IconButton(onClick = { Util.openUri(context, githubUri) }) {
                Icon(painterResource(R.drawable.ic_github), "GitHub")
            }
            IconButton(onClick = { Util.openUri(context, telegramUri)}) {
                Icon(painterResource(R.drawable.ic_telegram), "Telegram")
            }
        }
    }
}
