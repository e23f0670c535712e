/*
 * Draws a clickable card that summarises partly watched content: a blurred cover image, title and
 * team at the top, and the kind or episode label, the time left and a progress bar at the bottom.
 * The playback position and duration become two values: a remaining-time string and a watched
 * ratio. The progress bar is two stacked dividers, a full-width track and a fill. The track
 * reports its measured pixel size into remembered state, and the fill's width is computed from
 * that size and the ratio. Clicks and long clicks on the card go to the caller's callbacks.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import org.pritedex.app.R
import org.pritedex.core.model.ContentKind

/**
 * positionMs and durationMs are milliseconds; episode is only shown when kind is not MOVIE.
 */
@Composable
fun PreviewCard(
    modifier: Modifier = Modifier,
    title: String,
    team: String,
    episode: Int,
    kind: ContentKind,
    imagePath: String,
    positionMs: Long,
    durationMs: Long,
    onLongClick: () -> Unit,
    onClick: () -> Unit
) {
    // Example: at position 1,800,000 with duration 5,400,000, remaining is 3,600,000 ms.
    val remaining = durationMs - positionMs
    // The threshold is 3,600,000 ms, one hour, and the check is inclusive, so the example's
    // 3,600,000 takes the hours pattern.
    val hasHours = remaining >= 1000 * 60 * 60
    // With the hours pattern, the example formats as "01:00:00". A remaining time under an hour,
    // such as 125,000 ms, uses the shorter pattern and gives "02:05".
    val timeSdf = SimpleDateFormat(if (hasHours) "HH:mm:ss" else "mm:ss", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    // This is the share already watched, used as the fill of the progress bar. In the example
    // above, 1,800,000 / 5,400,000 gives about 0.333. An unknown (zero) duration fills nothing.
    val progressRatio = if (durationMs > 0) positionMs.toFloat() / durationMs else 0f
    // The remaining milliseconds are passed as a Date, so the pattern chosen above renders them as
    // clock fields; in UTC, which adds no zone offset to the duration.
    val timeFormatted = timeSdf.format(Date(remaining))
    // Starts at zero, so the fill is zero pixels wide until the track has been measured. The
    // track's onSizeChanged then stores its real size, which recomposes the fill at the right
    // width. remember keeps the value across recompositions.
    var progressBarSize by remember { mutableStateOf(IntSize.Zero) }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10),
        shadowElevation = 8.dp
    ) {
        // The click handlers sit on the Box that holds both the image and the overlay column, so a
        // tap anywhere on the card triggers them.
        Box(
            modifier = Modifier.combinedClickable(onLongClick = { onLongClick() }, onClick = { onClick() }),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is cropped to fill the card, anchored at the top centre, and blurred to
            // serve as a backdrop.
            AsyncImage(
                model = imagePath,
                contentDescription = title,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(3.dp),
                alignment = Alignment.TopCenter
            )
        // A half-transparent black layer over the image keeps the white text readable.
        // SpaceBetween pushes the title block to the top and the progress block to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.5f)),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // The title and team are each kept to one end-aligned line and cut with an
                // ellipsis when too long.
                Text(
                    text = title,
                    color = Color.White,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(),
                    softWrap = false
                )
                Text(
                    text = team,
                    color = Color.White,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(),
                    softWrap = false
                )
            }

            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    Column(modifier = Modifier.fillMaxWidth().padding(all = 16.dp)) {
                        // MOVIE gets a fixed label, and every other kind shows the episode number
                        // through episode_string.
                        val kindString = when(kind) {
                            ContentKind.MOVIE -> stringResource(id = R.string.kind_movie)
                            else -> stringResource(id = R.string.episode_string, episode)
                        }
                        Text(
                            text = kindString,
                            color = Color.White,
                            textAlign = TextAlign.End,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // The formatted remaining time from above is inserted into the remaining
                        // string resource.
                        Text(
                            text = stringResource(
                                id = R.string.remaining,
                                timeFormatted
                            ),
                            color = Color.White,
                            textAlign = TextAlign.End,
                            modifier = Modifier.fillMaxWidth()
                        )

                    }
                    Box(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Dark theme uses the primary color and light theme the inverse primary,
                        // so the bar keeps contrast against the dark overlay.
                        val progressBarColor = if (isSystemInDarkTheme()) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.inversePrimary
                        }
                        // This is the track: full width at 40% alpha. It is the only element that
                        // measures the available width, and the fill depends on that measurement.
                        HorizontalDivider(
                            color = progressBarColor.copy(alpha = 0.4f),
                            thickness = 6.dp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(100))
                                .onSizeChanged { progressBarSize = it }
                        )
                        // The density converts the track's pixel size back to dp for the fill's
                        // size modifier.
                        val localDensity = LocalDensity.current
                        // The fill width is the track width times progressRatio. For example, 300
                        // px × 0.333 gives 99.9, which rounds to 100 px. The height copies the
                        // track's. Both dividers start at the Box's TopStart, so the fill covers
                        // the track from the left, and animateContentSize animates width changes.
                        HorizontalDivider(
                            color = progressBarColor,
                            modifier = Modifier
                                .animateContentSize()
                                .clip(RoundedCornerShape(100))
                                .size(
                                    width = with(localDensity) { (progressBarSize.width * progressRatio).roundToInt().toDp() },
                                    height = with(localDensity) { progressBarSize.height.toDp() }
                                ),
                            thickness = 6.dp
                        )
                    }
                }
            }
            }
        }
    }
}
