/*
 * Asks for the notification permission on Android 13 and later, and explains a denial. When the
 * permission is missing and no rationale is due, an in-app request dialog opens; confirming it
 * launches the system request, and a denied result opens the dismiss dialog. Below Android 13 the
 * launcher never runs, so the dismiss dialog stays closed.
 */
package org.pritedex.app.ui.screen.explore.notifications

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.pritedex.app.ui.component.general.NotificationsDismissDialog
import org.pritedex.app.ui.component.general.NotificationsRequestDialog

@Composable
fun NotificationsDialog()
{
    val context = LocalContext.current
    // Requires LocalContext to be an Activity; any other context makes this cast throw.
    val notificationActivity = context as Activity
    val isNotificationRequestDialogOpened = remember { mutableStateOf(false) }
    val isNotificationsDismissDialogOpened = remember { mutableStateOf(false) }

    // A false result, which is a denial, opens the dismiss dialog; true keeps it closed.
    val notificationsRequestLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPermissionGranted -> isNotificationsDismissDialogOpened.value = isPermissionGranted != true }

    // We only request notifications permission if Android TIRAMISU or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
    {
        // True once the user has denied the request before without choosing not to be asked again,
        // which keeps the in-app dialog from opening.
        val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            notificationActivity, Manifest.permission.POST_NOTIFICATIONS
        )
        // If the permission is not granted and `shouldShowRequestPermissionRationale` is false,
        // we open the notification permission request dialog
        if (!isNotificationsPermissionGranted(context) && !shouldShowRequestPermissionRationale)
        {
            isNotificationRequestDialogOpened.value = true
        }
        NotificationsRequestDialog(isNotificationRequestDialogOpened) {
            notificationsRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    // Shown once the permission request has been denied.
    NotificationsDismissDialog(context, isNotificationsDismissDialogOpened)
}
/**
 * Checked on each recomposition, so the request dialog stops opening once the permission is
 * granted.
 */
private fun isNotificationsPermissionGranted(context: Context): Boolean = ContextCompat.checkSelfPermission(
    context, Manifest.permission.POST_NOTIFICATIONS
) == PackageManager.PERMISSION_GRANTED
