/*
 * Shows a 40dp circle filled with a diagonal gradient of the theme's primary colour, with up to
 * two uppercase initials from the given string centred on it. The initials are recomputed only
 * when the string changes.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Monogram(modifier: Modifier = Modifier, str: String) {
    // Theme colours are read here because the drawBehind lambda is not composable and cannot read
    // MaterialTheme itself.
    val primary = MaterialTheme.colorScheme.primary
    val onPrimary = MaterialTheme.colorScheme.onPrimary
    // First two capital letters, or else the first two characters uppercased
    val initials = remember(str) {
        // "Pokemon Go" has two capitals and gives "PG"; "pikachu" has none and gives "PI"; a
        // one-character string gives one letter.
        str.filter { it.isUpperCase() }.take(2).let {
            if (it.length == 2) it else str.uppercase().take(2)
        }
    }
    Box(
        modifier = Modifier
            .size(40.dp)
            .drawBehind {
                // The radius is half the width, so the circle fills the square 40dp box edge to
                // edge.
                drawCircle(
                    Brush.linearGradient(
                        listOf(
                            primary.copy(alpha = 0.8f),
                            primary.copy(alpha = 0.45f)
                        )
                    ), radius = size.width / 2
                )
            }
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            initials,
            style = TextStyle(
                color = onPrimary,
                fontSize = 16.sp
            ),
            fontWeight = FontWeight.Medium
        )
    }
}
