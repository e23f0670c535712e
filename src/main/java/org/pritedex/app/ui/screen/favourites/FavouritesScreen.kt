/*
 * Shows the favourites library as an adaptive grid of cards under a title row, with a bottom sheet
 * for the sort order and a one-kind filter. The chosen sort and kind are Compose state held by
 * FavouritesViewModel. Changing them in the sheet recomposes the screen, which then asks the model
 * for a new favourites flow. The sort button opens the sheet; dismissing it or choosing an order
 * closes it. Tapping a card opens that item through OpenResourceAction.
 */
package org.pritedex.app.ui.screen.favourites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Sort
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import org.pritedex.app.R
import org.pritedex.app.ui.activity.resource.OpenResourceAction
import org.pritedex.app.ui.component.general.BaseCard
import org.pritedex.core.model.ContentKind

/**
 * Maps each sort order to the string resource shown beside its radio button in the sheet.
 */
private val sortLabels = mapOf(
    SortType.DEFAULT to R.string.default_order,
    SortType.ALPHABETICAL to R.string.alphabetical_order,
    SortType.RATING to R.string.rating_order,
    SortType.RECENT to R.string.recent_order,
    SortType.STATUS to R.string.status_order,
)

/**
 * Maps each content kind to its chip label; it is internal, so other files in the module can reuse
 * it.
 */
internal val kindLabels = mapOf(
    ContentKind.TV to R.string.kind_tv,
    ContentKind.MOVIE to R.string.kind_movie,
    ContentKind.OVA to R.string.kind_ova,
    ContentKind.ONA to R.string.kind_ona,
    ContentKind.SPECIAL to R.string.kind_special,
    ContentKind.OTHER to R.string.kind_other,
)

@Suppress("UNUSED_PARAMETER")
@Composable
fun FavouritesScreen(navController: NavHostController, model: FavouritesViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Both reads go through the State delegate, so a change made in the sheet recomposes this
    // screen.
    val sortType by model.selectedSortType
    val kind by model.selectedKind
    // The flow is rebuilt only when the sort or kind changes, so other recompositions keep
    // collecting the same flow. Until its first list arrives the screen holds an empty list, so
    // the empty message shows briefly.
    val favourites by remember(sortType, kind) { model.fetchFavouriteContents() }
        .collectAsStateWithLifecycle(emptyList())
    // This is plain remember, not rememberSaveable, so an open sheet starts closed again after the
    // activity is recreated.
    val sheetVisibility = remember { mutableStateOf(false) }

    Box(Modifier.fillMaxSize()) {
        Row(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 16.dp, end = 4.dp, top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.favourites), Modifier.weight(1f), fontSize = 28.sp, fontWeight = FontWeight.Medium)
            IconButton(onClick = { sheetVisibility.value = true }) {
                Icon(Icons.AutoMirrored.Outlined.Sort, contentDescription = stringResource(R.string.sorting))
            }
        }
        // The message tells an empty library apart from a filter that matches nothing, depending
        // on whether a kind is set. The empty grid is still laid out over it.
        if (favourites.isEmpty()) {
            Text(
                stringResource(if (kind == null) R.string.empty_library else R.string.empty_library_filter),
                Modifier.align(Alignment.Center),
            )
        }
        // Adaptive fits as many columns of at least 150 dp as the width allows. For example, a 360
        // dp width leaves 328 dp inside the 16 dp padding, and (328 + 16) / (150 + 16) gives 2
        // columns. The fixed 72 dp top padding leaves room for the title row.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(150.dp),
            modifier = Modifier.padding(top = 72.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keys must be unique within the grid or Compose throws. Putting the type name before
            // shikimoriId lets one id appear under two types without a clash.
            items(favourites, key = { it.type.name + it.shikimoriId }) { item ->
                BaseCard(
                    modifier = Modifier.height(220.dp),
                    title = item.name,
                    image = item.image,
                    type = item.type,
                    typeBadge = true,
                    onClick = OpenResourceAction(context, item),
                )
            }
        }
    }
    // The sheet is drawn outside the Box while the flag is true; its dismiss handler and the sort
    // choice reset the flag.
    if (sheetVisibility.value) SortingSheet(model, sheetVisibility)
}

/** The sort order and kind filter; choosing an order closes the sheet. */
@Composable
private fun SortingSheet(model: FavouritesViewModel, visibility: androidx.compose.runtime.MutableState<Boolean>) {
    // The sheet state and coroutine scope belong to this composition, so a hide still running is
    // cancelled if the sheet leaves it.
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    ModalBottomSheet(onDismissRequest = { visibility.value = false }, sheetState = state) {
        Text(stringResource(R.string.sort_by), Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Medium)
        // Each SortType entry needs a label in sortLabels, or getValue throws when the sheet
        // opens.
        SortType.entries.forEach { type ->
            ListItem(
                headlineContent = { Text(stringResource(sortLabels.getValue(type))) },
                leadingContent = { RadioButton(selected = model.selectedSortType.value == type, onClick = null) },
                modifier = Modifier.clickable {
                    // The new order is stored first, so the screen re-queries even while the sheet
                    // animates closed.
                    model.selectedSortType.value = type
                    // The hide runs in a coroutine so it can suspend for the animation; the click
                    // handler itself cannot suspend.
                    scope.launch { hideSortingSheet(state, visibility) }
                },
            )
        }
        Text(stringResource(R.string.kind), Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Medium)
        FlowRow(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ContentKind.entries.forEach { kind ->
                val selected = model.selectedKind.value == kind
                FilterChip(
                    selected = selected,
                    onClick = { model.selectedKind.value = if (selected) null else kind },
                    label = { Text(stringResource(kindLabels.getValue(kind))) },
                )
            }
        }
    }
}
