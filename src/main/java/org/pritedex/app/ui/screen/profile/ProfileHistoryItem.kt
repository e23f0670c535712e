/*
 * Shows a tappable list row, with a history icon and a localized label, that navigates the given
 * NavController to the route of NestedNavItems.History; unlike the activity-launching rows, it
 * stays within that controller's navigation.
 */
package org.pritedex.app.ui.screen.profile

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
import androidx.navigation.NavController
import org.pritedex.app.R
import org.pritedex.app.ui.component.navigation.base.NestedNavItems

@Composable
@Suppress("UnusedReceiverParameter")
fun LazyItemScope.ProfileHistoryItem(
    navController: NavController,
) {
    // Keyed on the controller, so the handler is reused across recompositions and always targets
    // the current one.
    val onClick = remember(navController) { { navController.navigate(NestedNavItems.History.route) } }
    ListItem(
        headlineContent = { Text(stringResource(R.string.nav_history)) },
        leadingContent = {
            Icon(
                painter = painterResource(R.drawable.ic_history_24),
                contentDescription = null,
            )
        },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
