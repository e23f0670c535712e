/*
 * A radio-list dialog for picking a quality from every Quality entry, shown only while its
 * visibility state is true. Tapping a row or its radio button passes that quality to onSelect and
 * closes the dialog. The close button and outside taps close it without a choice.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import org.pritedex.app.R
import org.pritedex.core.model.Quality

/** Chooses a quality; [defaultQuality] is marked as the default. Choosing closes the dialog. */
@Composable
fun QualityDialog(
    title: String,
    summary: String,
    icon: ImageVector,
    dialogVisibility: MutableState<Boolean>,
    defaultQuality: Quality,
    currentQuality: Quality,
    onSelect: (Quality) -> Unit,
) {
    if (!dialogVisibility.value) return
    AlertDialog(
        onDismissRequest = { dialogVisibility.value = false },
        confirmButton = { TextButton(onClick = { dialogVisibility.value = false }) { Text(stringResource(R.string.btn_close)) } },
        icon = { Icon(icon, contentDescription = null) },
        title = { Text(title) },
        text = {
            Column {
                Text(summary)
                // Entries are listed in reverse declaration order, so the last declared quality
                // appears at the top.
                Quality.entries.reversed().forEach { quality ->
                    val select = {
                        onSelect(quality)
                        dialogVisibility.value = false
                    }
                    // The label is the quality value with a p suffix, so a value of 720 reads
                    // 720p. The default label is added in parentheses only for defaultQuality, and
                    // the radio is selected only for currentQuality.
                    ListItem(
                        headlineContent = {
                            Text("${quality.quality}p" + if (quality == defaultQuality) " (${stringResource(R.string.quality_default)})" else "")
                        },
                        leadingContent = { RadioButton(selected = quality == currentQuality, onClick = select) },
                        modifier = Modifier.clickable(onClick = select),
                    )
                }
            }
        },
    )
}
