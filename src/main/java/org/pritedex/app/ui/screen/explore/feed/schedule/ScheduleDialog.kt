/*
 * Shows the schedule dialog until a stored confirmation flag becomes true. The flag is read as
 * lifecycle-aware state, a keyed effect copies it into the local open flag, and confirming writes
 * true back.
 */
package org.pritedex.app.ui.screen.explore.feed.schedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import org.pritedex.app.ui.component.general.DisposableScheduleDialog
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme

/**
 * Shows the schedule dialog until the user has confirmed it once;
 * the confirmation is stored in [AppDataStore].
 */
@Composable
fun ScheduleDialog()
{
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val isDialogOpened = remember { mutableStateOf(false) }
    // Starting at true keeps the dialog closed until the stored value arrives, so it does not
    // flash open before the read completes.
    val readingSchedulesDialogConfirmationFlow = AppDataStore.read(
        context, DataStoreScheme.FIELD_SCHEDULE_DIALOG_CONFIRMATION
    ).collectAsStateWithLifecycle(initialValue = true)
    val readingSchedulesDialogConfirmationValue = readingSchedulesDialogConfirmationFlow.value
    // Reruns whenever the stored value changes: null or false opens the dialog, true closes it.
    LaunchedEffect(readingSchedulesDialogConfirmationValue) {
        isDialogOpened.value = readingSchedulesDialogConfirmationValue == null ||
               readingSchedulesDialogConfirmationValue == false
    }
    if (isDialogOpened.value) DisposableScheduleDialog(isDialogOpened = isDialogOpened) {
        // Runs in the composition's scope, so leaving composition cancels the write.
        coroutineScope.launch {
            AppDataStore.write(context = context, key = DataStoreScheme.FIELD_SCHEDULE_DIALOG_CONFIRMATION, value = true)
        }
    }
}
