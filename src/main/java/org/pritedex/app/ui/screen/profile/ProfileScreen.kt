/*
 * Lists the profile menu in a lazy column under the status bar: a heading, then six entries, each
 * drawn by its own composable. History gets the nav controller, and the others get the context.
 * The help and donation entries also get a URI parsed from a string resource.
 */
package org.pritedex.app.ui.screen.profile

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import org.pritedex.app.R

@Composable
fun ProfileScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Keying on the context parses each link once per context instead of on every recomposition.
    val helpUri = remember(context) { Uri.parse(context.getString(R.string.help_link)) }
    val donationUri = remember(context) { Uri.parse(context.getString(R.string.donation_link)) }
    LazyColumn(Modifier.statusBarsPadding()) {
        item {
            Text(
                stringResource(R.string.profile),
                Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        item { ProfileHistoryItem(navController) }
        item { ProfileDownloadsItem(context) }
        item { ProfileSettingsItem(context) }
        item { ProfileUpdateItem(context) }
        item { ProfileHelpItem(context, helpUri) }
        item { ProfileDonationItem(context, donationUri) }
    }
}
