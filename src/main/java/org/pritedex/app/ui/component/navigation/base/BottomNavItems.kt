/*
 * A fixed set of bottom-bar tabs, each pairing a navigation route with a label string resource and
 * an outlined icon.
 */
package org.pritedex.app.ui.component.navigation.base

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector
import org.pritedex.app.R

/** The tabs of the main screen's bottom bar. */
sealed class BottomNavItems(val route: String, @StringRes val label: Int, val icon: ImageVector) {
    data object Explore : BottomNavItems("explore", R.string.explore, Icons.Outlined.Explore)
    data object Favourites : BottomNavItems("favourites", R.string.favourites, Icons.Outlined.FavoriteBorder)
    data object Profile : BottomNavItems("profile", R.string.profile, Icons.Outlined.Person)

    companion object {
        /**
         * Builds a new list on every read, in the order Explore, Favourites, Profile.
         */
        val entries get() = listOf(Explore, Favourites, Profile)
    }
}
