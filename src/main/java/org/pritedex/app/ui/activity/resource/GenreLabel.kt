/*
 * Shows one genre name as plain text.
 */
package org.pritedex.app.ui.activity.resource

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun GenreLabel(item: String) {
    Text(item)
}
