/*
 * Shows a tappable list row, with a settings icon and a localized label, that starts
 * SettingsActivity through an explicit Intent built from the passed context.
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
import org.pritedex.app.ui.activity.settings.SettingsActivity

@Composable
@Suppress("UnusedReceiverParameter")
fun LazyItemScope.ProfileSettingsItem(
    context: Context,
) {
    // Remembering the lambda per context gives clickable a stable handler, so recomposition does
    // not swap it; startActivity is called on that same context when the row is tapped.
    val onClick = remember(context) { { context.startActivity(Intent(context, SettingsActivity::class.java)) } }
    ListItem(
        headlineContent = { Text(stringResource(R.string.nav_settings)) },
        leadingContent = {
            Icon(
                painterResource(R.drawable.ic_settings_24),
                contentDescription = null,
            )
        },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
