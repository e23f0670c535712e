/*
 * Stand-in for accompanist-placeholder-material3, which the package registry does not serve: the
 * Material3 defaults (colours from MaterialTheme) over accompanist-placeholder 0.36.0, for the calls
 * that ContentCard, PrimaryPopularsFeed and ScheduleFeedScreen make.
 */
package com.google.accompanist.placeholder.material3

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade as baseFade
import com.google.accompanist.placeholder.placeholder as basePlaceholder

@Composable
fun PlaceholderHighlight.Companion.fade(): PlaceholderHighlight =
    baseFade(highlightColor = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.3f))

/**
 * Unlike the library, no color argument: the colour always derives from surface.
 */
fun Modifier.placeholder(
    visible: Boolean,
    highlight: PlaceholderHighlight? = null,
    shape: Shape? = null,
): Modifier = composed {
    val surface = MaterialTheme.colorScheme.surface
    basePlaceholder(
        visible = visible,
        color = contentColorFor(surface).copy(alpha = 0.1f).compositeOver(surface),
        shape = shape ?: MaterialTheme.shapes.small,
        highlight = highlight,
    )
}
