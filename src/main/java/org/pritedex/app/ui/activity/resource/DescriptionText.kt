/*
 * Shows an already cleaned description as light-weight text inside a box; the box scope is unused.
 */
package org.pritedex.app.ui.activity.resource

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

internal class DescriptionText(private val cleanedDescription: String) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // No maxLines is set, so the ellipsis appears only when the parent limits the text's size.
        Text(
            text = cleanedDescription,
            fontWeight = FontWeight.Light,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
