/*
 * Draws one list entry as a 150 by 210 dp card that opens the entry's resource screen when
 * clicked; the lazy item scope is unused.
 */
package org.pritedex.app.ui.activity.resource

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.pritedex.app.ui.component.general.BaseCard
import org.pritedex.core.model.Content

internal class ContentItem(private val items: List<Content>, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items; a blank name falls back to enName for the title.
        val item = items[index]
        BaseCard(
            modifier = Modifier.size(150.dp, 210.dp),
            title = item.name.ifBlank { item.enName },
            image = item.image,
            type = item.type,
            onClick = remember(context, item) {
                // Remembered per context and item, so recomposition reuses the same click action.
                OpenResourceAction(context, item)
            },
        )
    }
}
