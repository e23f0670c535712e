/*
 * Draws the app update screen and its download dialog with Jetpack Compose. AppUpdateScreen shows
 * a top bar and release details. Only when the AppUpdateState reports an update does it show a
 * button, which sets two shared Boolean states: one disables the button and one opens the dialog.
 * Each time the visibility state turns true, UpdateDialog runs updateDownload on the IO dispatcher
 * with progress, done and error states, which the dialog text and confirm button read. Dismissing
 * the dialog cancels the download through UpdateManager and resets those states, so the button
 * works again.
 */
package org.pritedex.app.ui.activity.update

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.pritedex.app.R
import org.pritedex.core.update.UpdateManager
import org.pritedex.data.update.AppUpdateState

@Composable
fun AppUpdateScreen(appUpdateState: AppUpdateState) {
    val context = LocalContext.current
    // The cast throws ClassCastException unless the composition's context is an Activity.
    val activity = context as Activity
    // Stays true from the button press until the dialog is dismissed, so a second download can't
    // start while one is running.
    val updateProcessState = remember { mutableStateOf(false) }
    val dialogVisibilityState = remember { mutableStateOf(false) }
    Box {
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                AppUpdateTopBar(activity)
            }
            item {
                AppUpdateRelease(appUpdateState)
            }
        }
        if (appUpdateState.updateAvailable) {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(vertical = 64.dp),
                Alignment.BottomCenter,
            ) {
                Button(
                    {
                        updateProcessState.value = true
                        dialogVisibilityState.value = true
                    },
                    Modifier.size(256.dp, 64.dp),
                    enabled = !updateProcessState.value,
                    shape = RoundedCornerShape(32),
                    colors = ButtonDefaults.buttonColors().copy(
                        disabledContainerColor = Color(0xFFC7C7C7),
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        6.dp,
                    ),
                ) {
                    Text(stringResource(R.string.settings_apply_update_button))
                }
            }
        }
    }
    // Composed even while hidden, so its effect can see the visibility state turn true.
    UpdateDialog(dialogVisibilityState, updateProcessState, appUpdateState)
}

@Composable
fun LoadingScreen() {
    // Centres a round-capped spinner that has no fixed progress value and fills the parent.
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        CircularProgressIndicator(strokeCap = StrokeCap.Round)
    }
}

@Composable
fun UpdateDialog(
    dialogVisibilityState: MutableState<Boolean>,
    updateProcessState: MutableState<Boolean>,
    appUpdateState: AppUpdateState,
) {
    val context = LocalContext.current
    val activity = context as Activity
    // Keyed on the state object, not its value, so progress lives across openings; dismissal sets
    // it back to zero.
    val progress = remember(dialogVisibilityState) { mutableFloatStateOf(0f) }
    // One state for the dialog's life, so the download sets the same object that the button reads;
    // each opening sets it back to false.
    val updateDone = remember { mutableStateOf(false) }
    val updateError = remember { mutableStateOf(false) }
    val cachePath = activity.cacheDir
    // Keyed on the Boolean value, so the effect restarts on each open and close. A restart cancels
    // the coroutine scope of the previous run, including its IO child.
    LaunchedEffect(dialogVisibilityState.value) {
        if (dialogVisibilityState.value) {
            updateDone.value = false
            // The download runs off the main thread as a child of the effect, so a closing dialog
            // cancels it along with the effect.
            launch(Dispatchers.IO) {
                updateDownload(
                    cachePath,
                    appUpdateState,
                    updateDone,
                    progress,
                    context,
                    activity,
                    updateError,
                )
            }
        }
    }
    AnimatedVisibility(dialogVisibilityState.value) {
        // Dismissal marks the update done and clears both shared states. This hides the dialog,
        // restarts the effect without a new download and re-enables the update button.
        AlertDialog(
            onDismissRequest = {
                UpdateManager.cancelDownload()
                updateDone.value = true
                updateProcessState.value = false
                dialogVisibilityState.value = false
                progress.floatValue = 0f
            },
            confirmButton = {
                updateDialogConfirmButton(
                    updateDone,
                    updateProcessState,
                    dialogVisibilityState,
                    progress,
                )
            },
            icon = { AppUpdateIcon(Modifier) },
            title = { AppUpdateNameTitle(Modifier) },
            text = { updateDialogText(progress, updateError) },
        )
    }
}
