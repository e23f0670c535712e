/*
 * Draws a title's page from ResourceViewModel's state and runs its sources sheet. ResourceScreen
 * starts the load, switches on the load status, and shows Page once it succeeds. Page lays out the
 * cover, names, rating shares, description, genres and related titles, and its watch button puts a
 * Sources screen into the sheet state. SourcesSheet asks the model for sources and lists each
 * source's teams. A tap on a team swaps in an Episodes screen whose rows start playback or queue a
 * download; dismissing the sheet clears the state and closes it.
 */
package org.pritedex.app.ui.activity.resource

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext
import org.pritedex.app.R
import org.pritedex.app.ui.activity.player.PlayerActivity
import org.pritedex.app.ui.component.general.ExpandableBox
import org.pritedex.app.ui.component.general.RatingView
import org.pritedex.app.ui.screen.favourites.kindLabels
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Quality
import org.pritedex.core.util.IntentExtras

@Composable
fun ResourceScreen(id: Int, type: ContentType, onBack: () -> Unit, model: ResourceViewModel = hiltViewModel()) {
    // Restarts when id or type change, but load returns at once while content is already held. A
    // repeat call on the same model, as after a configuration change, therefore fetches nothing.
    LaunchedEffect(id, type) { model.load(id, type) }
    val status by model.status.collectAsStateWithLifecycle()
    val content by model.content.collectAsStateWithLifecycle()
    val entity by model.entity.collectAsStateWithLifecycle()
    // The open sheet screen, or null for no sheet; it is held with remember only, so it is not
    // kept across a configuration change.
    val sheet = remember { mutableStateOf<ResourceSheetScreen?>(null) }
    Scaffold(topBar = {
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.go_back)) }
            },
            actions = {
                entity?.let {
                    // The favourite button appears only once entity is set, which load does after
                    // storing the title's row.
                    IconButton(onClick = model::toggleFavourite) {
                        // Icon and description both follow the stored favourite flag, which
                        // toggleFavourite flips after writing it to the database.
                        Icon(
                            if (it.favourite) Icons.Outlined.Favorite else Icons.Outlined.FavoriteBorder,
                            stringResource(if (it.favourite) R.string.remove_favourite else R.string.add_favourite),
                        )
                    }
                }
            },
        )
    }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            when (status) {
                ResourceViewModel.Status.Loading -> CircularProgressIndicator()
                // A missing title and a failed load show the same empty message.
                ResourceViewModel.Status.NotFound, ResourceViewModel.Status.Failure -> Text(stringResource(R.string.no_contents))
                // The watch callback opens the sheet on its Sources screen, carrying this model.
                ResourceViewModel.Status.Success -> content?.let { Page(it, model) { sheet.value = ResourceSheetScreen.Sources(model) } }
            }
        }
    }
    // Drawn outside the Scaffold whenever the state holds a screen; SourcesSheet itself clears the
    // state on dismiss.
    sheet.value?.let { SourcesSheet(it, sheet) }
}

@Composable
private fun Page(content: Content, model: ResourceViewModel, onWatch: () -> Unit) {
    val context = LocalContext.current
    // Empty until the related request in load returns, and the related section stays hidden while
    // it is empty.
    val related by model.related.collectAsStateWithLifecycle()
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 32.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item {
            Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The cover is cropped to fill 120 by 170 dp with corners rounded by 10 percent.
                AsyncImage(
                    model = content.image, contentDescription = content.name, contentScale = ContentScale.Crop,
                    modifier = Modifier.size(120.dp, 170.dp).clip(RoundedCornerShape(10)),
                )
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(content.name, fontSize = 22.sp, fontWeight = FontWeight.Medium)
                    Text(content.enName, color = MaterialTheme.colorScheme.secondary)
                    // listOfNotNull drops a null year or production, so with both missing the line
                    // reads "kind · status". getValue throws if content.kind has no entry in
                    // kindLabels.
                    Text(listOfNotNull(
                        stringResource(kindLabels.getValue(content.kind)), content.releaseYear,
                        stringResource(statusLabel(content)), content.production,
                    ).joinToString(" · "))
                    // Only anime titles get a watch button, and with it a way into the sources
                    // sheet.
                    if (content.type == ContentType.ANIME) Button(onClick = onWatch) { Text(stringResource(R.string.watch)) }
                }
            }
        }
        item {
            // votes is the total count over all scores, and each share is count over votes. Counts
            // 3 and 1 give 0.75 and 0.25. With no votes every share is 0, so nothing is divided by
            // zero.
            val votes = content.rating.scores.values.sum()
            RatingView(
                content.rating.average, votes,
                content.rating.scores.mapValues { (_, count) -> if (votes == 0) 0f else count.toFloat() / votes }.toMutableMap(),
            )
        }
        // The description section is left out entirely when the title has none.
        content.description?.let { description ->
            item { ExpandableBox(Modifier.padding(horizontal = 16.dp), height = 96.dp) { DescriptionText(description)(this) } }
        }
        item {
            // FlowRow wraps the genre chips onto further lines when one row fills.
            FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) { GenreChips(content)(this) }
        }
        if (related.isNotEmpty()) item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.related), Modifier.padding(horizontal = 16.dp), fontSize = 20.sp, fontWeight = FontWeight.Medium)
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Keys join the type name and catalogue id, so ANIME with id 5 becomes
                    // "ANIME5" and cannot collide with another type's title that has the same id.
                    items(
                        count = related.size,
                        key = ItemKeyLookup({ (it as Content).type.name + it.shikimoriId }, related),
                        contentType = ContentTypeLookup(NullItemType, related),
                    ) { index -> ContentItem(related, context)(this, index) }
                }
            }
        }
    }
}

/**
 * Maps each release status to its label resource for the info line under the names.
 */
private fun statusLabel(content: Content) = when (content.status) {
    org.pritedex.core.model.ReleaseStatus.FINISHED -> R.string.release_status_finished
    org.pritedex.core.model.ReleaseStatus.DISCOUNTED -> R.string.release_status_discounted
    org.pritedex.core.model.ReleaseStatus.RELEASING -> R.string.release_status_releasing
    org.pritedex.core.model.ReleaseStatus.PAUSED -> R.string.release_status_paused
    org.pritedex.core.model.ReleaseStatus.ANNOUNCED -> R.string.release_status_announced
    org.pritedex.core.model.ReleaseStatus.UNKNOWN -> R.string.release_status_unknown
}

/** The sources and their teams, then a team's episodes to play or download. */
@Composable
private fun SourcesSheet(screen: ResourceSheetScreen, sheet: androidx.compose.runtime.MutableState<ResourceSheetScreen?>) {
    val context = LocalContext.current
    // Dismissing clears the sheet state, which removes this sheet from ResourceScreen.
    ModalBottomSheet(onDismissRequest = { sheet.value = null }) {
        when (screen) {
            is ResourceSheetScreen.Sources -> {
                val model = screen.model
                // Asks again each time the Sources screen is shown; the previous list stays on
                // screen until the new one replaces it, and loadSources does nothing while content
                // is null.
                LaunchedEffect(model) { model.loadSources() }
                val sources by model.sources.collectAsStateWithLifecycle()
                when {
                    // null means the sources have not arrived yet. An empty list means no source
                    // returned the title, since loadSources drops sources whose search fails or
                    // finds nothing.
                    sources == null -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                    // The null case matched the branch above, so sources is set here.
                    sources!!.isEmpty() -> Text(stringResource(R.string.no_sources), Modifier.padding(16.dp))
                }
                // Each entry is a source, that source's id for the title (not needed here), and
                // its teams.
                sources.orEmpty().forEach { (repository, _, teams) ->
                    Text(repository.name, Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Medium)
                    teams.forEach { team ->
                        ListItem(
                            headlineContent = { Text(team.name) },
                            modifier = Modifier.clickable {
                                // Replaces the screen rather than closing the sheet, so the same
                                // sheet moves on to that team's episodes. content is set here
                                // because the sheet opens only from Page, which shows after load
                                // has set it.
                                sheet.value = ResourceSheetScreen.Episodes(model.content.value!!, repository, team)
                            },
                        )
                    }
                }
            }
            is ResourceSheetScreen.Episodes -> {
                val model: ResourceViewModel = hiltViewModel()
                // null until the store emits; the download then falls back to the field's default
                // value.
                val quality by AppDataStore.read(context, DataStoreScheme.FIELD_DEFAULT_QUALITY.key).collectAsStateWithLifecycle(null)
                // Starts with an empty flow and swaps in the database flow once episodes has
                // fetched the team's episodes and merged them into the table. From then on the
                // rows follow the database.
                val episodes by produceState(emptyFlow()) { value = withContext(Dispatchers.Main) { model.episodes(screen.repository, screen.team) } }
                    .value.collectAsStateWithLifecycle(emptyList())
                Text("${screen.repository.name} · ${screen.team.name}", Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Medium)
                LazyColumn {
                    // Rows are keyed by episode uid, which must be set for the !! to pass.
                    items(episodes, key = { it.uid!! }) { episode ->
                        ListItem(
                            headlineContent = { Text(episode.name ?: stringResource(R.string.episode_string, episode.episode)) },
                            leadingContent = { Text(episode.episode.toString()) },
                            trailingContent = {
                                Row {
                                    // Play opens PlayerActivity with extras built from the title,
                                    // the episode and the team name.
                                    IconButton(onClick = {
                                        context.startActivity(Intent(context, PlayerActivity::class.java)
                                            .putExtras(IntentExtras.playerIntentExtras(screen.content, episode, screen.team.name)))
                                    }) { Icon(Icons.Outlined.PlayArrow, stringResource(R.string.watch)) }
                                    // The stored quality is an int converted with
                                    // Quality.valueOfInt. download then takes the highest quality
                                    // at or below it, or the lowest the episode has.
                                    IconButton(onClick = {
                                        model.download(screen.repository, episode, Quality.valueOfInt(quality ?: DataStoreScheme.FIELD_DEFAULT_QUALITY.defaultValue))
                                    }) { Icon(Icons.Outlined.Download, stringResource(R.string.file_downloading)) }
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
