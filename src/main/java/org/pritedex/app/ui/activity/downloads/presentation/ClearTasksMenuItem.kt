/*
 * Adds a dropdown entry that cancels download tasks for the shown page and then closes the menu.
 */
package org.pritedex.app.ui.activity.downloads.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel

@Composable
fun ColumnScope.ClearTasksMenuItem(
    currentPage: Int,
    model: DownloadsViewModel,
    dropdownExpanded: MutableState<Boolean>
) {
    // Keyed on currentPage and model, so the lambda is rebuilt when the page changes; it keeps the
    // first dropdownExpanded state object it captured.
    val onClick = remember(currentPage, model) { {
        // Any page other than 0 or 1 cancels nothing, and the click only closes the menu.
        when (currentPage) {
            0 -> model.cancelEnqueuedTasks()
            1 -> model.cancelAllPausedTasks()
        }

        dropdownExpanded.value = false
    } }

    DropdownMenuItem(
        text = { Text("Cancel all tasks...") },
        onClick = onClick
    )
}
