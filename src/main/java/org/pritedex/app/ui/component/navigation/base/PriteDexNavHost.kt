/*
 * Builds the app's navigation graph: a nested "main" graph holds the three bottom-bar screens and
 * starts at Explore, while History and Notifications sit beside it as top-level destinations.
 * Every screen gets the same NavHostController, so any of them can navigate anywhere in this
 * graph. All screen changes, forward and back, use the same fades.
 */
package org.pritedex.app.ui.component.navigation.base

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import org.pritedex.app.ui.screen.explore.ExploreScreen
import org.pritedex.app.ui.screen.explore.notifications.NotificationsScreen
import org.pritedex.app.ui.screen.favourites.FavouritesScreen
import org.pritedex.app.ui.screen.profile.ProfileScreen
import org.pritedex.app.ui.screen.profile.history.History

@Composable
fun PriteDexNavHost(navController: NavHostController) {
    // Entering screens fade in for 400 ms after a 150 ms delay, so they run from 150 to 550 ms.
    // Exiting screens wait 90 ms and then use tween's default 300 ms, so they run from 90 to 390
    // ms. The old screen therefore starts fading before the new one appears.
    NavHost(
        navController = navController,
        startDestination = "main",
        modifier = Modifier.fillMaxSize(),
        enterTransition = {
            fadeIn(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 150
                )
            )
        },
        exitTransition = {
            fadeOut(
                animationSpec = tween(
                    delayMillis = 90
                )
            )
        },
        popEnterTransition = {
            fadeIn(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 150
                )
            )
        },
        popExitTransition = {
            fadeOut(
                animationSpec = tween(
                    delayMillis = 90
                )
            )
        }
    ) {
        // Bottom Navigation Items
        navigation(
            startDestination = BottomNavItems.Explore.route,
            route = "main"
        ) {
            // Explore is shown first because the host starts at "main" and that graph starts at
            // the Explore route.
            composable(route = BottomNavItems.Explore.route) {
                ExploreScreen(navController = navController)
            }
            composable(route = BottomNavItems.Favourites.route) {
                FavouritesScreen(navController = navController)
            }
            composable(route = BottomNavItems.Profile.route) {
                ProfileScreen(navController)
            }
        }

        // Nested Navigation Items
        composable(route = NestedNavItems.History.route) {
            // History and Notifications are outside "main", so they are reached only by navigating
            // to their routes and are never a start destination.
            History(navController = navController)
        }

        composable(route = NestedNavItems.Notifications.route) {
            NotificationsScreen(navController)
        }
    }
}
