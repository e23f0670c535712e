/*
 * Shows a tappable list row, with an update icon and a localized label, that opens
 * AppUpdateActivity through an explicit Intent on the passed context; the unused LazyItemScope
 * receiver restricts it to lazy list items.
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
import org.pritedex.app.ui.activity.update.AppUpdateActivity

@Composable
@Suppress("UnusedReceiverParameter")
fun LazyItemScope.ProfileUpdateItem(
    context: Context,
) {
    // Cached per context, so recompositions keep one click handler and a new context produces a
    // fresh one.
    val onClick = remember(context) { { context.startActivity(Intent(context, AppUpdateActivity::class.java)) } }
    ListItem(
        headlineContent = { Text(stringResource(R.string.nav_update)) },
        leadingContent = { Icon(painterResource(R.drawable.ic_update_24), contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
