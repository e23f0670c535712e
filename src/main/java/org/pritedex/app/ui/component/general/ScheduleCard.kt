/*
 * Draws a schedule entry as a clickable rounded card. The cover fills the card, and a dark strip
 * at the bottom carries the title and its release window in hours and minutes. The start and end
 * of the entry's release range are formatted separately and joined by a dash.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.pritedex.core.model.ScheduleEntry

/** A release of the schedule: the cover under the title's name and its release time. */
@Composable
fun ScheduleCard(modifier: Modifier, scheduleEntry: ScheduleEntry, onClick: () -> Unit) {
    // A new 24-hour formatter is made on each composition, in the default locale and the device's
    // time zone, so half past six in the evening prints as 18:30.
    val time = SimpleDateFormat("HH:mm", Locale.getDefault())
    Surface(modifier = modifier.clickable(onClick = onClick), shape = RoundedCornerShape(10)) {
        Box {
            AsyncImage(
                model = scheduleEntry.image,
                contentDescription = scheduleEntry.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The strip sits over the image at the bottom edge, full width, with black at 70
            // percent opacity so the white text stays readable on any cover.
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(12.dp)
            ) {
                Text(
                    scheduleEntry.name,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The first and last values of releaseRange are read as epoch milliseconds; a
                // range from 18:30 to 19:00 local time shows as 18:30 – 19:00.
                Text(
                    time.format(Date(scheduleEntry.releaseRange.first)) + " – " +
                        time.format(Date(scheduleEntry.releaseRange.last)),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
