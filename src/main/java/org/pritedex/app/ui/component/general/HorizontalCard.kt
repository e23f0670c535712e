/*
 * A clickable, rounded, slightly raised card with the cover on the left and two text lines on the
 * right. The caller's modifier sets the card's size, and the cover's height follows the card.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** A title's cover beside its two names, for wide screens. */
@Composable
fun HorizontalCard(
    modifier: Modifier,
    name: String,
    otherName: String,
    previewUrl: String,
    onClick: () -> Unit
) {
    // RoundedCornerShape(10) rounds the corners by 10 percent of the shorter side. The click
    // handler is added to the caller's modifier, so the whole card is the click target.
    Surface(modifier = modifier.clickable(onClick = onClick), shape = RoundedCornerShape(10), tonalElevation = 2.dp) {
        Row {
            // The cover fills the row's height and takes its width from a 2:3 ratio, so a 150 dp
            // tall card gets a 100 dp wide cover, cropped to fit.
            AsyncImage(
                model = previewUrl,
                contentDescription = name,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(2f / 3f),
                contentScale = ContentScale.Crop,
            )
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The name takes up to three lines and the other name up to two, each ending in an
                // ellipsis when cut.
                Text(name, fontWeight = FontWeight.Medium, maxLines = 3, overflow = TextOverflow.Ellipsis)
                Text(
                    otherName,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
