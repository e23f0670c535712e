/*
 * Shows a tappable list row, with a download icon and a localized label, that starts
 * DownloadsActivity through an explicit Intent built from the given context; the LazyItemScope
 * receiver only limits where it can be called.
 */
package org.pritedex.app.ui.screen.profile

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.pritedex.app.R
import org.pritedex.app.ui.activity.downloads.DownloadsActivity

@Composable
@Suppress("UnusedReceiverParameter")
fun LazyItemScope.ProfileDownloadsItem(
    context: Context,
) {
    // Remembered per context, so clickable keeps the same handler across recompositions; a changed
    // context rebuilds it, so the Intent never uses a stale one.
    val onClick = remember(context) { { context.startActivity(Intent(context, DownloadsActivity::class.java)) } }
    ListItem(
        headlineContent = { Text(stringResource(R.string.nav_downloads)) },
        leadingContent = {
            Icon(painterResource(R.drawable.ic_download_24), contentDescription = null)
        },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
