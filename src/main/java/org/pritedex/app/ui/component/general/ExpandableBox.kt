/*
 * Shows caller content in a full-width box that starts clipped to a fixed height, optionally faded
 * into the theme background, and grows to fill the available height after a tap. A single
 * remembered expanded flag drives both the inner box's size and which chevron icon is drawn, while
 * animateContentSize on the outer box animates the size change. With expandable false each tap
 * toggles the flag; with expandable true a tap only ever sets it, so the box stays open.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Taps anywhere on the outer box update the expanded flag and then call onClick, so onClick runs
 * on every tap, even when the state does not change (expandable true and already expanded).
 */
@Composable
fun ExpandableBox(
    modifier: Modifier = Modifier,
    height: Dp,
    showGradient: Boolean = true,
    expandable: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Kept by remember and starts collapsed; it is not saved by this code across activity
    // recreation.
    var expanded by remember { mutableStateOf(false) }
    // Paired with indication = null so taps give no ripple or other visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Read here during composition so the draw lambda below paints with the current theme's
    // background colour.
    val colorScheme = MaterialTheme.colorScheme

    Box(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null) {
                // Example: with expandable false, successive taps go false to true to false; with
                // expandable true, the flag goes false to true and stays true.
                expanded = if (expandable) true else !expanded
                onClick()
            }
            .fillMaxWidth()
            .animateContentSize()
            .then(modifier)
            .apply {
                // The resulting modifier is not applied to the chain
                if (expandable && expanded) {
                    Modifier.clickable(enabled = false) { }
                }
            }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .then(
                        if (expanded) {
                            // When expanded, the inner box takes the full incoming maximum height
                            // instead of the fixed one, so content past the cut-off becomes
                            // visible.
                            Modifier.fillMaxHeight()
                        } else {
                            Modifier
                                .height(height)
                                .then(
                                    if (showGradient) {
                                        // SrcAtop paints the gradient only over pixels the content
                                        // has already drawn, so empty areas stay transparent.
                                        // Above startY (90 pixels) the 30% background tint
                                        // applies; below it the tint ramps to opaque background at
                                        // the bottom edge. Example: at a collapsed height of 190
                                        // pixels, the fade covers the lower 100 pixels.
                                        Modifier.drawWithCache {
                                            onDrawWithContent {
                                                drawContent()
                                                drawRect(
                                                    Brush.verticalGradient(
                                                        listOf(
                                                            Color(
                                                                red = colorScheme.background.red,
                                                                green = colorScheme.background.green,
                                                                blue = colorScheme.background.blue,
                                                                alpha = 0.3f
                                                            ),
                                                            colorScheme.background
                                                        ),
                                                        startY = 90f
                                                    ), blendMode = BlendMode.SrcAtop
                                                )
                                            }
                                        }
                                    } else Modifier
                                )
                        }
                    )
            ) {
                content()
            }

            // In toggle mode a chevron is always shown, and it flips between less and more to
            // match the current state.
            if (!expandable) {
                Icon(
                    if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    "Expand More",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // In one-way mode the more chevron shows only while collapsed and disappears once the
            // box opens, because a tap cannot collapse it.
            if (expandable && !expanded) {
                Icon(
                    Icons.Outlined.ExpandMore,
                    "Expand More",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
