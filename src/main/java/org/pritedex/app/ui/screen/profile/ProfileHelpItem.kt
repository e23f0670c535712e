/*
 * Shows a tappable list row, with a help icon and a localized label, that passes the context and
 * help uri to Util.openUri when clicked.
 */
package org.pritedex.app.ui.screen.profile

import android.content.Context
import android.net.Uri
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
import org.pritedex.core.util.Util

@Composable
@Suppress("UnusedReceiverParameter")
fun LazyItemScope.ProfileHelpItem(
    context: Context,
    helpUri: Uri?,
) {
    // Rebuilt only when context or helpUri changes; helpUri is read, with a non-null assertion,
    // only when the row is tapped.
    val onClick = remember(context, helpUri) {
        { Util.openUri(context, helpUri!!) }
    }
    ListItem(
        headlineContent = { Text(stringResource(R.string.nav_help)) },
        leadingContent = { Icon(painterResource(R.drawable.ic_help_24), contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
