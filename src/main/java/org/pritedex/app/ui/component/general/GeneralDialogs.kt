/*
 * Three alert dialogs, each driven by a Boolean state the caller owns: a schedule explanation, a
 * request to turn notifications on, and a follow-up after notifications were refused that links to
 * the system settings. Every button and every outside dismissal closes its dialog by writing false
 * to that state, before any callback runs.
 */
package org.pritedex.app.ui.component.general

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import org.pritedex.app.R

/** Explains the schedule; [onConfirm] runs when the user has read it, and the dialog closes. */
@Composable
fun DisposableScheduleDialog(isDialogOpened: MutableState<Boolean>, onConfirm: () -> Unit) {
    // Unlike the other two dialogs, this one does not read isDialogOpened before drawing, so the
    // caller must compose it only while the flag is true. An outside dismissal closes it without
    // calling onConfirm.
    AlertDialog(
        onDismissRequest = { isDialogOpened.value = false },
        confirmButton = {
            TextButton(onClick = {
                isDialogOpened.value = false
                onConfirm()
            }) { Text(stringResource(R.string.schedule_dialog_confirm)) }
        },
        icon = { Icon(Icons.Outlined.CalendarMonth, contentDescription = null) },
        title = { Text(stringResource(R.string.schedule_dialog_title)) },
        text = { Text(stringResource(R.string.schedule_dialog_text)) },
    )
}

/** Asks whether to turn notifications on; [onRequest] asks the system for the permission. */
@Composable
fun NotificationsRequestDialog(isDialogOpened: MutableState<Boolean>, onRequest: () -> Unit) {
    // Returns before building the dialog while the flag is false, so callers can compose it
    // unconditionally.
    if (!isDialogOpened.value) return
    AlertDialog(
        onDismissRequest = { isDialogOpened.value = false },
        confirmButton = {
            TextButton(onClick = {
                isDialogOpened.value = false
                onRequest()
            }) { Text(stringResource(R.string.enable_notifications_action)) }
        },
        dismissButton = {
            TextButton(onClick = { isDialogOpened.value = false }) {
                // Declining only closes the dialog; onRequest is not called.
                Text(stringResource(R.string.disable_notifications_action))
            }
        },
        icon = { Icon(Icons.Outlined.Notifications, contentDescription = null) },
        title = { Text(stringResource(R.string.notifications_request)) },
        text = { Text(stringResource(R.string.notifications_request_text)) },
    )
}

/** After a denial: says what is lost, and offers the app's notification settings. */
@Composable
fun NotificationsDismissDialog(context: Context, isDialogOpened: MutableState<Boolean>) {
    if (!isDialogOpened.value) return
    // The confirm action opens this app's notification settings page, naming the package through
    // EXTRA_APP_PACKAGE, and starts it from the given context.
    AlertDialog(
        onDismissRequest = { isDialogOpened.value = false },
        confirmButton = {
            TextButton(onClick = {
                isDialogOpened.value = false
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
            }) { Text(stringResource(R.string.settings_notifications)) }
        },
        dismissButton = {
            TextButton(onClick = { isDialogOpened.value = false }) {
                // This button only closes the dialog; no settings page is opened.
                Text(stringResource(R.string.notifications_disabled_confirm))
            }
        },
        icon = { Icon(Icons.Outlined.NotificationsOff, contentDescription = null) },
        title = { Text(stringResource(R.string.notifications_disabled)) },
        text = { Text(stringResource(R.string.notifications_disabled_text)) },
    )
}
