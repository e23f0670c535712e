package org.pritedex.app.ui.activity.search

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import org.pritedex.app.ui.activity.resource.OpenResourceAction
import org.pritedex.core.model.Content

/** A search result's row: cover and names; a tap opens the title page. */
fun SearchScreenItemContent(item: Content, context: Context): @Composable AnimatedVisibilityScope.() -> Unit = {
    ListItem(
        headlineContent = { Text(item.name) },
        supportingContent = { Text(listOfNotNull(item.enName, item.releaseYear).joinToString(" · ")) },
        leadingContent = {
            AsyncImage(
                model = item.image, contentDescription = null, contentScale = ContentScale.Crop,
                modifier = Modifier.size(48.dp, 68.dp).clip(RoundedCornerShape(8)),
            )
        },
        modifier = Modifier.clickable(onClick = OpenResourceAction(context, item)),
    )
}
