/*
 * Draws content cards in Compose. BaseCard loads a cover image through Coil and lays the title
 * over it on a dark gradient, with an optional colored type badge in the top-right corner. A
 * remembered flag, set only by the image request's success callback, keeps a fading placeholder
 * over the image until it loads. contentTypeData maps each ContentType to a localized label and
 * badge color. ContentCardPlaceholder shows a shimmering card with the same rounded outline while
 * content is not yet available.
 */
package org.pritedex.app.ui.component.general

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.fade
import com.google.accompanist.placeholder.material3.placeholder

import org.pritedex.app.R
import org.pritedex.app.ui.theme.mangaPrimary
import org.pritedex.app.ui.theme.primaryLight
import org.pritedex.app.ui.theme.ranobePrimary
import org.pritedex.core.model.ContentType

/**
 * The caller's modifier sets the card's size and position, and the image fills it. The click
 * handler is attached to the image, not to the Surface.
 */
@Composable
fun BaseCard(
    modifier: Modifier,
    title: String,
    image: String,
    type: ContentType,
    typeBadge: Boolean = false,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Starts false, so the placeholder covers the image. Only the onSuccess listener sets it to
    // true, so after an error or a cancel the placeholder stays visible.
    var isLoaded by remember { mutableStateOf(false) }

    // The request is rebuilt on every recomposition. Its listener closure writes the remembered
    // flag, which triggers the recomposition that hides the placeholder.
    val request = ImageRequest.Builder(context)
        .data(image)
        .crossfade(true)
        .listener(
            onStart = {  },
            onCancel = {  },
            onError = {_, _ ->  },
            onSuccess = {_, _ -> isLoaded = true },
        )
        .build()

    // RoundedCornerShape(10) is a percentage of the shorter side, so a card 120dp wide gets 12dp
    // corners. The Surface clips its children to this shape.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10),
        shadowElevation = 8.dp) {
        // Children are drawn in order, so the title and the badge sit on top of the image.
        Box() {
            AsyncImage(
                model = request,
                contentDescription = title,
                imageLoader = Coil.imageLoader(context),
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClick() }
                    .placeholder(
                        visible = !isLoaded,
                        highlight = PlaceholderHighlight.fade()
                    ),
                contentScale = ContentScale.Crop
            )

            // The gradient runs from transparent at the top of the text box to 90% black at the
            // bottom, which keeps the white text readable over any image. Titles longer than three
            // lines end with an ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0.0f to Color.Transparent,
                                0.5f to Color.Black.copy(alpha = 0.6f), // an intermediate stop
                                1.00f to Color.Black.copy(alpha = 0.9f)
                            )
                        )
                    )
                    .padding(16.dp),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            // The Pair from contentTypeData is destructured into a label and a color. Only the
            // bottom-start corner is rounded, so the badge sits flush against the card's clipped
            // top and right edges.
            if (typeBadge) {
                contentTypeData(type).also { (string, color) ->
                    Text(
                        text = string,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                color = color,
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 10.dp
                                )
                            )
                            .padding(8.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Uses the same 10% corner shape as BaseCard, both for the Surface and for the placeholder
 * highlight, so replacing it with a real card keeps the outline.
 */
@Composable
fun ContentCardPlaceholder(modifier: Modifier) {
    Surface(
        modifier = modifier.placeholder(
            visible = true,
            shape = RoundedCornerShape(10),
            highlight = PlaceholderHighlight.fade()
        ),
        shape = RoundedCornerShape(10),
    ) {  }
}

/**
 * It is composable because stringResource reads resources from the composition. The when must
 * cover every ContentType value, so adding a value means adding a branch here.
 */
@Composable
fun contentTypeData(type: ContentType): Pair<String, Color> {
    return when (type) {
        ContentType.ANIME -> stringResource(R.string.anime) to primaryLight
        ContentType.MANGA -> stringResource(R.string.manga) to mangaPrimary
        ContentType.RANOBE -> stringResource(R.string.ranobe) to ranobePrimary
    }
}
