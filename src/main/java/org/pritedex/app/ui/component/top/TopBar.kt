/*
 * The Explore header row: a large title that takes the free width, then search and notifications
 * buttons. Search starts a separate activity, while notifications navigates within the caller's
 * NavController.
 */
package org.pritedex.app.ui.component.top

import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import org.pritedex.app.R
import org.pritedex.app.ui.activity.search.SearchActivity
import org.pritedex.app.ui.component.navigation.base.NestedNavItems

@Composable
fun TopBar(navController: NavController) {
    // statusBarsPadding keeps the row below the status bar when content is drawn edge to edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 16.dp, end = 4.dp, top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left after the two buttons, pushing them to the
        // end of the row.
        Text(
            text = stringResource(R.string.explore),
            modifier = Modifier.weight(1f),
            fontSize = 28.sp,
            fontWeight = FontWeight.Medium,
        )
        val context = LocalContext.current
        // An explicit intent opens SearchActivity as a new activity, outside the NavController.
        IconButton(onClick = { context.startActivity(Intent(context, SearchActivity::class.java)) }) {
            Icon(Icons.Outlined.Search, contentDescription = stringResource(R.string.title_activity_search))
        }
        // Notifications is a nested destination, reached by its route string on the same
        // NavController.
        IconButton(onClick = { navController.navigate(NestedNavItems.Notifications.route) }) {
            Icon(Icons.Outlined.Notifications, contentDescription = stringResource(R.string.notifications))
        }
    }
}
