/*
 * Drives the in-app update flow. The activity reads the installed version name, asks the update
 * repository once for the newest release, and then shows a loading screen, a no-connection message
 * or the update screen. The release view shows the title, tag, date and notes. updateDownload
 * writes the release file into a cache folder while feeding a shared progress state, then starts
 * the installer. The dialog text reads that progress or the error flag, and the confirm button is
 * enabled only once the done flag is set; it then resets done, progress and the dialog flags for a
 * later run.
 */
package org.pritedex.app.ui.activity.update

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.halilibo.richtext.ui.BasicRichText
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.pritedex.app.R
import org.pritedex.app.ui.theme.PriteDexTheme
import org.pritedex.core.update.UpdateManager
import org.pritedex.data.update.AppUpdateRepository
import org.pritedex.data.update.AppUpdateState

/** Checks for an update of this version of the app and offers it. */
class AppUpdateActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // versionName can be null; orEmpty hands an empty string to the update check instead.
        val version = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        setContent {
            PriteDexTheme {
                // The state starts as null, which shows the loading screen. first() takes only the
                // first emission of the check, and runCatching turns any throw into a failed
                // Result, including first() on a flow that ends without emitting.
                val state = produceState<Result<AppUpdateState>?>(null) {
                    // Back on the main thread before the screen changes.
                    value = withContext(Dispatchers.Main) { runCatching { AppUpdateRepository.checkAppUpdates(version).first() } }
                }.value
                // Null is tested first because isFailure needs a value. Every failure, whatever
                // its cause, shows the same no-connection text.
                when {
                    state == null -> LoadingScreen()
                    state.isFailure -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                        Text(stringResource(R.string.no_internet_connection))
                    }
                    else -> AppUpdateScreen(state.getOrThrow())
                }
            }
        }
    }
}

@Composable
fun LazyItemScope.AppUpdateTopBar(activity: Activity) {
    // Builds an AppUpdateTopBarItem for the activity and calls its invoke() with that item as
    // receiver.
    with(AppUpdateTopBarItem(activity)) { invoke() }
}

/** The newest release, its notes, and whether this version needs it. */
@Composable
fun AppUpdateRelease(appUpdateState: AppUpdateState) {
    val release = appUpdateState.release
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The notice is only added when no update is available; the release title, tag, date and
        // notes still follow either way.
        if (!appUpdateState.updateAvailable) Text(stringResource(R.string.no_update_required), color = MaterialTheme.colorScheme.primary)
        Text(release.title, style = MaterialTheme.typography.headlineSmall)
        // createdAt is read as epoch milliseconds and formatted in the default locale's date
        // style, after the tag and a middle dot.
        Text("${release.tag} · ${DateFormat.getDateInstance().format(Date(release.createdAt))}", color = MaterialTheme.colorScheme.secondary)
        // The notes are drawn as rich text by ReleaseNotesContent, built from the whole update
        // state.
        BasicRichText { with(ReleaseNotesContent(appUpdateState)) { invoke() } }
    }
}

/** Downloads the release file into [cachePath] and opens the installer on it; a failure sets [updateError]. */
fun updateDownload(
    cachePath: File,
    appUpdateState: AppUpdateState,
    updateDone: MutableState<Boolean>,
    progress: MutableFloatState,
    context: Context,
    activity: Activity,
    updateError: MutableState<Boolean>,
) {
    // Every call targets the same file name inside cachePath.
    val file = File(cachePath, "update.apk")
    try {
        // The callback writes each progress value straight into the shared float state that
        // updateDialogText reads. If download returns false, neither the done flag nor the error
        // flag is set.
        if (UpdateManager.download(appUpdateState.release.uploads.apk, file) { progress.floatValue = it }) {
            updateDone.value = true
            // The download runs off the main thread; the installer is started from it.
            activity.runOnUiThread { activity.startActivity(UpdateManager.installIntent(context, file)) }
        }
    } catch (e: IOException) {
        // Only IOException is caught. It sets the error flag, which makes updateDialogText show
        // the error text in place of the progress bar.
        updateError.value = true
    }
}

/** Closes the dialog once the download is done. */
@Composable
fun updateDialogConfirmButton(
    updateDone: MutableState<Boolean>,
    updateProcessState: MutableState<Boolean>,
    dialogVisibilityState: MutableState<Boolean>,
    progress: MutableFloatState,
) {
    // The button stays disabled until updateDone is true. Pressing it hides the dialog, clears the
    // process flag and zeroes progress, so a later download starts from an empty bar.
    TextButton(enabled = updateDone.value, onClick = {
        dialogVisibilityState.value = false
        updateProcessState.value = false
        progress.floatValue = 0f
    }) { Text(stringResource(R.string.btn_ok)) }
}

@Composable
fun AppUpdateIcon(modifier: Modifier) {
    Icon(Icons.Outlined.SystemUpdate, contentDescription = null, modifier = modifier)
}

@Composable
fun AppUpdateNameTitle(modifier: Modifier) {
    Text(stringResource(R.string.update_dialog_title), modifier)
}

@Composable
fun updateDialogText(progress: MutableFloatState, updateError: MutableState<Boolean>) {
    // On error the function returns early with only the error text, so no progress bar or percent
    // is drawn.
    if (updateError.value) return Text(stringResource(R.string.download_error), color = MaterialTheme.colorScheme.error)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth())
        // The percent is truncated, not rounded: a progress of 0.457 gives 45.7, shown as 45%.
        Text("${(progress.floatValue * 100).toInt()}%")
    }
}
