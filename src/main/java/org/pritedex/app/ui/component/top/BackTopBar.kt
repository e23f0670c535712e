/*
 * A top app bar for screens opened over the main screen. Its back arrow pops the navigation back
 * stack, and its trailing actions come from the caller.
 */
package org.pritedex.app.ui.component.top

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import org.pritedex.app.R

/** The bar of a screen opened over the main screen: back, the [title], and its [actions]. */
@Composable
fun BackTopBar(@StringRes title: Int, navController: NavController, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = { Text(stringResource(title)) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                // The auto-mirrored arrow flips in right-to-left layouts and carries a spoken
                // label.
                Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = stringResource(R.string.go_back))
            }
        },
        actions = actions,
    )
}
