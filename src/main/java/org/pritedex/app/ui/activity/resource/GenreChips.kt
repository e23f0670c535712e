/*
 * Lays out one selected chip per genre of the content inside a flow row, each labelled through
 * GenreLabel.
 */
package org.pritedex.app.ui.activity.resource

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.InputChip
import androidx.compose.runtime.Composable
import org.pritedex.core.model.Content

internal class GenreChips(private val content: Content) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Clicks do nothing, and an empty genre list draws no chips.
        for (item in content.genres) {
            InputChip(
                selected = true,
                onClick = {},
                label = { GenreLabel(item) },
            )
        }
    }
}
