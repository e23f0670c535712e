package org.pritedex.app.ui.component.navigation.base

/** Destinations opened over the main screen. */
sealed class NestedNavItems(val route: String) {
    /**
     * These routes are passed to navigate(), as TopBar does for Notifications.
     */
    data object History : NestedNavItems("history")
    data object Notifications : NestedNavItems("notifications")
}
