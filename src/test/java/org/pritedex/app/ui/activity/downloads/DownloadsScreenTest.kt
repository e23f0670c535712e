/*
 * Checks the three tabs of DownloadsActivity against state written directly. The queue tab is
 * checked against a task enqueued in DownloadsServiceHelper, the Paused tab against a
 * DownloadEntity row with its file, and the Saved tab against an episode with offlineVideos. Each
 * test stores episode 1 of one title. The activity is already running when the data is written, so
 * the screen must pick up changes while it is shown. Every test that touches disk uses the same
 * downloads/1.ts file.
 */
package org.pritedex.app.ui.activity.downloads

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.service.media.DownloadsServiceHelper
import org.pritedex.app.service.media.model.MediaDownloadTask
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.app.shows
import org.pritedex.app.waitFor
import org.pritedex.core.db.content
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.db.io
import org.pritedex.core.entity.DownloadEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.Quality
import org.pritedex.core.model.StreamProtocol
import org.pritedex.core.util.Util
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DownloadsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<DownloadsActivity>()

    private val db = emptyAppDatabase()
    private val title = content("Steel Harbor", shikimoriId = 1001)
    /**
     * Runs when the test instance is built; episodes are added later, inside each test.
     */
    private val contentUid = io { db.contentDao().insertContent(title) }
    private val file = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "downloads/1.ts")

    /** Stores episode 1 of the title and gives its uid. */
    private fun episode(offline: Map<Quality, String>? = null) = io {
        db.episodeDao().insertEpisodes(EpisodeEntity(
            contentUid = contentUid, source = "AniLibria", actingTeamName = "AniLibria", name = "Harbor at dawn",
            episode = 1, offlineVideos = offline,
        ))
        // Read back by content, number, team and source, both of which are "AniLibria" here, to
        // get the uid the database gave it.
        db.episodeDao().getEpisode(contentUid, 1, "AniLibria", "AniLibria")!!.uid!!
    }

    @After
    fun emptyQueue() {
        // _queriesList is shared state that outlives the test, so it is cleared to keep this
        // class's tasks from reaching other tests.
        DownloadsServiceHelper._queriesList.value = emptyList()
    }

    @Test
    fun queueTabShowsTheTasksByTitleAndTeamAndPausesOne() {
        val uid = episode()
        runBlocking {
            // Only enqueued and never run here, so the task stays in the queue while the screen
            // shows it.
            DownloadsServiceHelper.enqueue(compose.activity, db, listOf(MediaDownloadTask(
                uid = uid, url = "https://cache.libria.example/videos/9301/1/720/index.m3u8", file = file.path,
                quality = Quality.HD, streamProtocol = StreamProtocol.HLS, episodeGroup = "AniLibria",
                mediaEntry = Util.mapEntityToContent(title), contentUid = contentUid,
            ))).join()
        }
        // The row joins the episode number and name ("1. Harbor at dawn"), under a header of title
        // and team.
        compose.waitFor { compose.shows("1. Harbor at dawn") }
        compose.onNodeWithText("Steel Harbor (AniLibria)").assertExists()
        compose.onNodeWithContentDescription("Pause").performClick()
        // Paused, the task leaves the queue tab but stays in _queriesList with state PAUSED.
        compose.waitFor { !compose.shows("1. Harbor at dawn") }
        assertEquals(TaskState.PAUSED, DownloadsServiceHelper._queriesList.value.single().state.value)
    }

    @Test
    fun pausedTabListsAPausedDownloadAndCancelsIt() {
        val uid = episode()
        file.parentFile!!.mkdirs()
        // 500 bytes, matching mpegBytes in the row below, so the cancel has a real file to delete.
        file.writeBytes(ByteArray(500))
        io {
            db.downloadDao().insertDownload(DownloadEntity(
                url = "https://cache.libria.example/videos/9301/1/720/index.m3u8", file = file.path, mpegBytes = 500,
                hlsFragment = 0, pausedProgress = 0.3f, quality = Quality.HD, streamProtocol = StreamProtocol.HLS,
                group = "AniLibria", contentUid = contentUid, episodeUid = uid,
            ))
        }
        compose.onNodeWithText("Paused").performClick()
        compose.waitFor { compose.shows("1. Harbor at dawn") }
        compose.onNodeWithContentDescription("Cancel").performClick()
        compose.waitFor { compose.shows("Nothing is paused") }
        // Cancelling removes the partial file as well as the row.
        assertFalse(file.exists())
    }

    @Test
    fun savedTabListsTheSavedEpisodesAndDeletesThem() {
        file.parentFile!!.mkdirs()
        // 2,000 bytes, shown below as "2.0 kB", that is 2,000 / 1,000 with one decimal.
        file.writeBytes(ByteArray(2_000))
        episode(offline = mapOf(Quality.HD to file.path))
        compose.onNodeWithText("Saved").performClick()
        compose.waitFor { compose.shows("Harbor at dawn") }
        compose.onNodeWithText("(AniLibria)").assertExists()
        compose.waitFor { compose.onAllNodesWithText("1 episode (2.0 kB)").fetchSemanticsNodes().isNotEmpty() }
        // Matched in the unmerged tree; the click lands on that node.
        compose.onNodeWithText("Delete all", useUnmergedTree = true).performClick()
        // Confirms in the dialog; until then nothing is deleted.
        compose.onNodeWithText("Delete").performClick()
        compose.waitFor { compose.shows("No saved episodes") }
        assertFalse(file.exists())
    }
}
