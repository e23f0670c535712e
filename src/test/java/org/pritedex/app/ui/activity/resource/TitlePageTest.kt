/*
 * Opens ResourceActivity and SearchActivity and checks what the catalogue and the sources put on
 * screen. It covers the title page's texts and related titles, adding and removing a favourite,
 * the sources sheet and the download it queues, an unknown id, and searching by name. open keeps
 * each scenario, so that @After can close them and clear the download queue shared through
 * DownloadsServiceHelper.
 */
package org.pritedex.app.ui.activity.resource

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.service.media.DownloadsServiceHelper
import org.pritedex.app.ui.activity.search.SearchActivity
import org.pritedex.app.ui.screen.favourites.FavouritesViewModel
import org.pritedex.app.shows
import org.pritedex.app.waitFor
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.model.ContentType
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TitlePageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = emptyAppDatabase()

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /**
     * The id and type go in the "id" and "type" extras; the type is ANIME unless a test gives
     * another.
     */
    private fun open(id: Int, type: ContentType = ContentType.ANIME) {
        scenarios += ActivityScenario.launch<ResourceActivity>(
            Intent(context, ResourceActivity::class.java).putExtra("id", id).putExtra("type", type)
        )
    }

    /**
     * Reads favourites through FavouritesViewModel as shikimori ids, so the test checks what was
     * stored, not only the icon.
     */
    private fun favourites() = runBlocking { FavouritesViewModel(context).fetchFavouriteContents().first() }.map { it.shikimoriId }

    @After
    fun closeAndEmptyQueue() {
        scenarios.forEach { it.close() }
        // The sources test leaves a task in the shared queue; clearing it keeps the task from
        // reaching other tests.
        DownloadsServiceHelper._queriesList.value = emptyList()
    }

    @Test
    fun titlePageShowsTheTitleItsGenresAndRelatedTitlesAndKeepsItAsFavourite() {
        open(1001)
        // Waits for a genre, a sign that the title has loaded.
        compose.waitFor { compose.shows("Экшен") }
        // [0] because the same text can appear in more than one node.
        listOf("Стальная гавань", "Фантастика", "Драма").forEach { compose.onAllNodesWithText(it)[0].assertExists() }
        // Scrolls the first scrollable list to index 4 so the related titles are composed. It is
        // retried because the list may not exist yet or may hold fewer items.
        compose.waitFor { runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(4) }.isSuccess }
        compose.waitFor { compose.shows("Стальная гавань: ночная смена") }

        compose.waitFor { compose.onAllNodesWithContentDescription("Add to favourites").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Add to favourites")[0].performClick()
        // Waits on the stored favourites, not on the button, which changes to "Remove from
        // favourites".
        compose.waitFor { favourites() == listOf(1001) }
        compose.waitFor { compose.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Remove from favourites")[0].performClick()
        compose.waitFor { favourites().isEmpty() }
    }

    @Test
    fun sourcesSheetListsTeamsAndEpisodesAndQueuesADownload() {
        open(1001)
        compose.waitFor { compose.shows("Watch") }
        compose.onNodeWithText("Watch").performClick()
        compose.waitFor { compose.shows("Night Shift Voices") }
        // Teams from both sources are listed in the same sheet.
        listOf("AniLibria", "AnimeLib", "Harbor Subs").forEach { compose.onAllNodesWithText(it)[0].assertExists() }
        compose.onNodeWithText("Night Shift Voices").performClick()
        compose.waitFor { compose.shows("Episode 3") }
        // The second Download button belongs to episode 2, which is why the queued URL below has
        // /2/.
        compose.onAllNodesWithContentDescription("Download")[1].performClick()
        compose.waitFor { DownloadsServiceHelper._queriesList.value.isNotEmpty() }
        val task = DownloadsServiceHelper._queriesList.value.single().mediaDownloadTask
        assertEquals("https://video.animelib.example/1001--steel-harbor/2/night-shift-voices/720.mp4", task.url)
        assertEquals("Night Shift Voices", task.episodeGroup)
    }

    @Test
    fun unknownTitleSaysThereIsNothing() {
        // An id the catalogue has no title for.
        open(4040)
        compose.waitFor { compose.shows("Nothing could be loaded") }
    }

    @Test
    fun searchListsTitlesByNameOrNothing() {
        scenarios += ActivityScenario.launch(SearchActivity::class.java)
        compose.onNodeWithText("Search by name").performTextInput("harbor")
        compose.waitFor { compose.shows("Стальная гавань: ночная смена") }
        compose.onAllNodesWithText("Стальная гавань")[0].assertExists()
        // performTextInput appends, so the field now holds "harborzzqx" and nothing matches.
        compose.onNodeWithText("harbor").performTextInput("zzqx")
        compose.waitFor { compose.shows("Nothing found") }
    }
}
