/*
 * Draws one search result for each lazy-list index. The result is hidden while the shared progress
 * flag is true and fades in over 300 ms with linear easing once the flag turns false.
 */
package org.pritedex.app.ui.activity.search

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.pritedex.core.model.Content

class SearchItemContentLambda(val items: List<Content>, val columnScope: ColumnScope, val showProgressIndicator: MutableState<Boolean>, val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item: Content = items[index]
        // Reading showProgressIndicator.value here makes the item recompose whenever the flag
        // changes, and it fades in from alpha 0.
        columnScope.AnimatedVisibility(
            visible = !showProgressIndicator.value,
            enter =
                fadeIn(
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                    initialAlpha = 0f,
                ),
            content = SearchScreenItemContent(item, context)
        )
    }
}
