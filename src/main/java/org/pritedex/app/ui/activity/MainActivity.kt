/*
 * Hosts the app's Compose UI. It draws edge to edge, applies the theme and wraps the navigation
 * host in a scaffold with a tab bar at the bottom. The current back-stack route decides both
 * whether the bar shows and which item is selected. The route is collected as state, so each
 * navigation recomposes the bar.
 */
package org.pritedex.app.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import org.pritedex.app.ui.component.navigation.base.BottomNavItems
import org.pritedex.app.ui.component.navigation.base.PriteDexNavHost
import org.pritedex.app.ui.theme.PriteDexTheme

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            PriteDexTheme {
                val navController = rememberNavController()
                val backStackEntry by navController.currentBackStackEntryAsState()
                val route = backStackEntry?.destination?.route
                Scaffold(bottomBar = {
                    // The bar belongs to the tabs; History and Notifications open without it.
                    if (BottomNavItems.entries.none { it.route == route }) return@Scaffold
                    NavigationBar {
                        BottomNavItems.entries.forEach { item ->
                            NavigationBarItem(
                                selected = route == item.route,
                                onClick = {
                                    navController.navigate(item.route) {
                                        // Pops back to the start destination and saves the popped
                                        // screens, so switching tabs does not stack entries and
                                        // each tab's screens can come back later.
                                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                        // Tapping the tab already on top does not push a second
                                        // copy of it.
                                        launchSingleTop = true
                                        // Brings back the state saved when this tab was last left
                                        // by the popUpTo above.
                                        restoreState = true
                                    }
                                },
                                icon = { Icon(item.icon, contentDescription = null) },
                                label = { Text(stringResource(item.label)) },
                            )
                        }
                    }
                }) { padding ->
                    Box(Modifier.padding(bottom = padding.calculateBottomPadding())) {
                        // Only the scaffold's bottom padding is applied around the host, so each
                        // screen handles the top inset itself.
                        PriteDexNavHost(navController)
                    }
                }
            }
        }
    }
}
