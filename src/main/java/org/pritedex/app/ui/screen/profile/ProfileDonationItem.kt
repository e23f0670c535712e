/*
 * Shows a tappable list row, with a donation icon and a localized label, that hands the context
 * and donation uri to Util.openUri when clicked; as a LazyItemScope extension it can only be
 * called inside a lazy list item.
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
fun LazyItemScope.ProfileDonationItem(
    context: Context,
    donationUri: Uri?,
) {
    // Keyed on both inputs, so recompositions reuse one lambda; the uri is asserted non-null only
    // when the row is tapped.
    val onClick = remember(context, donationUri) {
        { Util.openUri(context, donationUri!!) }
    }
    ListItem(
        headlineContent = { Text(stringResource(R.string.nav_support)) },
        leadingContent = { Icon(painterResource(R.drawable.ic_donate_24), contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
