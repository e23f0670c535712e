package org.pritedex.app.ui.screen.favourites

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Suspends until the sheet's hide animation finishes, so the visibility flag flips only
 * afterwards.
 * Hide animation completes before the visibility flag clears, so the sheet leaves composition
 * closed.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSortingSheet(state: SheetState, visibilityState: MutableState<Boolean>) {
    state.hide()
    visibilityState.value = false
}
