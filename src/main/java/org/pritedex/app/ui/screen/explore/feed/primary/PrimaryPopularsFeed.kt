package org.pritedex.app.ui.screen.explore.feed.primary

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.fade
import com.google.accompanist.placeholder.material3.placeholder
import org.pritedex.app.R
import org.pritedex.app.ui.activity.resource.ResourceActivity
import org.pritedex.app.ui.component.general.BaseCard
import org.pritedex.app.ui.component.general.ContentCardPlaceholder
import org.pritedex.app.ui.component.general.HorizontalCard
import org.pritedex.core.model.Content
import org.pritedex.core.util.Util

/**
 * A composable function that displays a primary feed of popular content items.
 *
 * This feed presents a grid of content cards, with the layout adapting to the device's orientation.
 *
 * @param isLoaded Indicates whether the content has finished loading, controlling the placeholder visibility.
 * @param contents The list of [Content] items to display.
 */
@Composable
fun PrimaryPopularsFeed(
    isLoaded: Boolean,
    contents: List<Content>,
) {
    val context = LocalContext.current
    val config = LocalConfiguration.current
    val orientation = config.orientation

    val cardWidth = remember(orientation) { if (orientation == Configuration.ORIENTATION_PORTRAIT) 180 else 260 }
    val cardHeight = remember(orientation) { if (orientation == Configuration.ORIENTATION_PORTRAIT) 240 else 180 }
    // Integer division of the screen width by the card width; a 400dp portrait screen gives 2. A
    // screen narrower than one card gives 0, which is passed on to Util.calcGridHeight as is.
    val cardsPerRow = remember(orientation) { config.screenWidthDp.floorDiv(cardWidth) }
    // Placeholder cards always follow the real items, whether or not loading has finished: 7 in
    // landscape, 2 otherwise.
    val placeholderCount = remember(orientation) { if (orientation == Configuration.ORIENTATION_LANDSCAPE) 7 else 2 }
    val calcGridHeight =
        remember(contents, orientation) {
            derivedStateOf {
                // The "+ 2" adds rows for placeholder cards beyond the real items; keys are
                // contents and orientation only, so cardHeight and cardsPerRow are captured as they
                // were for that orientation. Example: 10 items in portrait on a 360dp screen give
                // 12 cells at 240dp height with 360 / 180 = 2 per row.
                Util.calcGridHeight(contents.count() + 2, cardHeight, cardsPerRow).dp
            }
        }

    Column(
        modifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.popular),
            modifier =
                Modifier.placeholder(
                    !isLoaded,
                    highlight = PlaceholderHighlight.fade(),
                ),
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
        )

        // The grid needs a fixed height because it sits inside a Column that may itself scroll;
        // its height comes from calcGridHeight rather than from the grid's content.
        LazyVerticalGrid(
            columns = GridCells.Adaptive((cardWidth - 32).dp),
            modifier =
                Modifier.height(calcGridHeight.value),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(contents) { item ->
                val onClick: () -> Unit = {
                    val intent =
                        Intent(context, ResourceActivity::class.java).apply {
                            // ResourceActivity reads these extras under the keys "id" and "type".
                            putExtra("id", item.shikimoriId)
                            putExtra("type", item.type)
                        }
                    context.startActivity(intent)
                }
                // Reads the live orientation, so the card style follows the same portrait check
                // used for the sizes above.
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    BaseCard(
                        modifier =
                            Modifier
                                .size(cardWidth.dp, cardHeight.dp),
                        title = item.name,
                        image = item.image,
                        type = item.type,
                        onClick = onClick,
                    )
                } else {
                    HorizontalCard(
                        modifier = Modifier.size(cardWidth.dp, cardHeight.dp),
                        name = item.name,
                        otherName = item.enName,
                        previewUrl = item.image,
                        onClick = onClick,
                    )
                }
            }
            items(
                placeholderCount,
            ) {
                ContentCardPlaceholder(
                    modifier =
                        Modifier
                            .size(cardWidth.dp, cardHeight.dp),
                )
            }
        }
    }
}
