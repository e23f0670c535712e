/*
 * Lists stored notifications under a back bar with a clear-all action, each row carrying its own
 * delete button. The view model's flow is collected into the list. Clearing and removing go
 * through the view model, and the screen redraws only from what the flow emits.
 */
package org.pritedex.app.ui.screen.explore.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ClearAll
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import org.pritedex.app.R
import org.pritedex.app.ui.component.top.BackTopBar

@Composable
fun NotificationsScreen(navController: NavHostController, model: NotificationsViewModel = hiltViewModel()) {
    // remember builds the flow once for this screen instead of on every recomposition. Until the
    // first value arrives the list is empty, so the empty message can show briefly.
    val notifications by remember { model.allNotificationsFlow() }.collectAsStateWithLifecycle(emptyList())
    Scaffold(topBar = {
        BackTopBar(R.string.notifications, navController) {
            // Clear-all is disabled while the list is empty.
            IconButton(onClick = { model.clearNotifications() }, enabled = notifications.isNotEmpty()) {
                Icon(Icons.Outlined.ClearAll, contentDescription = stringResource(R.string.clear_notifications))
            }
        }
    }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The empty message is centred in the box. The list is still composed on top of it but
            // has no rows.
            if (notifications.isEmpty()) {
                Text(stringResource(R.string.no_notifications), Modifier.align(Alignment.Center))
            }
            LazyColumn {
                // Keying rows by uid keeps each row's identity when another row is removed, so the
                // wrong row is not reused.
                items(notifications, key = { it.uid }) { notification ->
                    ListItem(
                        headlineContent = { Text(notification.title) },
                        supportingContent = { Text(notification.text) },
                        trailingContent = {
                            IconButton(onClick = { model.removeNotification(notification) }) {
                                // Each row's button removes only its own notification. The label
                                // reuses the downloads delete string.
                                Icon(Icons.Outlined.Delete, contentDescription = stringResource(R.string.downloads_delete_action))
                            }
                        },
                    )
                }
            }
        }
    }
}
