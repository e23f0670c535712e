package org.pritedex.app.ui.screen.favourites

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Hide animation completes before the visibility flag clears, so the sheet leaves composition
 * closed.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSortingSheet(state: SheetState, visibilityState: MutableState<Boolean>) {
    state.hide()
    visibilityState.value = false
}
