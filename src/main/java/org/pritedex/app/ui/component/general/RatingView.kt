/*
 * Shows a rating summary: the rating and a localized vote count stacked in one column, next to a
 * column of bars for scores 10 down to 6. RatingView lays out both columns and calls the private
 * RatingBar once per score. RatingBar draws the score label and a rounded bar filled to that
 * score's fraction from the map.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.pritedex.app.R

/**
 * Only keys 6 to 10 of values are read, and the map is never changed. A missing key draws an empty
 * bar. Each value goes unchanged to the indicator as a 0 to 1 fraction, so 0.25 fills a quarter of
 * the bar.
 */
@Composable
fun RatingView(
    rating: Double,
    votes: Int,
    values: MutableMap<Int, Float>,
) {
    Row(
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Double is printed without rounding, so 8.0 shows as "8.0" and 7.333333 shows
            // every digit.
            Text(
                text = rating.toString(),
                fontWeight = FontWeight.Bold,
                fontSize = 34.sp,
            )
            Text(
                text = stringResource(R.string.votes, votes),
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.secondary,
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Counting down puts score 10 at the top of the column.
            for (i in 10 downTo 6) {
                RatingBar(i, values[i] ?: 0f)
            }
        }
    }
}

@Composable
private fun RatingBar(
    star: Int,
    progress: Float,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = star.toString(),
            fontWeight = FontWeight.SemiBold,
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.secondary,
        )
        // Only 10 has two digits here, so scores 6 to 9 get 3 dp of padding to bring their bars
        // closer in line with the wider "10" label.
        if (star <= 9) Spacer(Modifier.width(3.dp))

        LinearProgressIndicator(
            progress = { progress },
            Modifier
                .clip(RoundedCornerShape(100))
                .height(9.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.tertiary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}
