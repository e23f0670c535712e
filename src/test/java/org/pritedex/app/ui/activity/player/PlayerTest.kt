/*
 * Plays Libria episodes in PlayerActivity and checks the media3 player held by its
 * PlayerViewModel. It covers playlist order and the previous and next controls, the stored
 * watching time and history, quality and speed from the settings sheet, playback of a saved file,
 * opening skips from the source or from AnimeSkip, and double-tap seeking. libria takes a
 * catalogue title, stores it and stores its episodes. play launches the activity for one episode
 * and returns the view model once the player is ready. seeks records each later seek as old and
 * new positions. Each scenario is kept so that @After closes them all.
 */
package org.pritedex.app.ui.activity.player

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.ui.screen.profile.history.HistoryViewModel
import org.pritedex.app.shows
import org.pritedex.app.store
import org.pritedex.app.waitFor
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.core.db.content
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.db.io
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Quality
import org.pritedex.core.util.IntentExtras
import org.pritedex.data.animeskip.AnimeSkipRepository
import org.pritedex.data.catalog.shikimori.ShikimoriRepository
import org.pritedex.data.content.anime.libria.LibriaRepository
import org.pritedex.stubs.MpegTs
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = emptyAppDatabase()
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /** DataStore outlives a test in this JVM: each starts from the defaults. */
    @Before
    fun defaults() {
        // Skipping is off, AnimeSkip is off and the instant seek time is 10. The double-tap test
        // stores 2 and expects a 2,000 ms jump.
        store(DataStoreScheme.FIELD_OPENING_SKIP.key, false)
        store(DataStoreScheme.FIELD_USE_ANIMESKIP.key, false)
        store(DataStoreScheme.FIELD_INSTANT_SEEK_TIME.key, 10)
    }

    /**
     * Closes every activity a test launched, including ones still open after a failed assertion.
     */
    @After
    fun close() = scenarios.forEach { it.close() }

    /** The title from the catalogue, stored, with its AniLibria episodes stored as the title page stores them. */
    private fun libria(shikimoriId: Int): Pair<Content, List<EpisodeEntity>> = runBlocking {
        // The `!!` fails the test if the catalogue has no title for the id.
        val title = ShikimoriRepository.content(ContentType.ANIME, shikimoriId).first()!!
        val uid = io { db.contentDao().insertContent(content(title.name, shikimoriId).copy(enName = title.enName)) }
        // search finds the title's id at the source; the team asked for is named after the source
        // itself.
        val found = LibriaRepository.episodes(LibriaRepository.search(title)!!, ActingTeam(LibriaRepository.name), uid)
        title to io {
            db.episodeDao().insertEpisodes(*found.toTypedArray())
            // Read back for their database uids and sorted by number, so index i holds episode i +
            // 1.
            runBlocking { db.episodeDao().getEpisodes(uid, LibriaRepository.name, LibriaRepository.name).first() }.sortedBy { it.episode }
        }
    }

    private fun play(title: Content, episode: EpisodeEntity): PlayerViewModel {
        val scenario = ActivityScenario.launch<PlayerActivity>(
            Intent(context, PlayerActivity::class.java).putExtras(IntentExtras.playerIntentExtras(title, episode, episode.actingTeamName))
        )
        scenarios += scenario
        // Lets the activity start and compose before its view model is looked up.
        compose.waitForIdle()
        lateinit var model: PlayerViewModel
        // ViewModelProvider on the activity returns the instance scoped to that activity, the one
        // its screen uses.
        scenario.onActivity { model = ViewModelProvider(it)[PlayerViewModel::class.java] }
        // Every test starts with media loaded and the player ready.
        compose.waitFor { model.player.playbackState == Player.STATE_READY }
        return model
    }

    /** Previous, play/pause and next: the clickable nodes without a label. */
    private fun controls() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))

    /**
     * The listener is added after play returns, so only seeks made later are recorded. Other
     * position jumps, such as moving to the next item on its own, are ignored.
     */
    private fun seeks(model: PlayerViewModel) = mutableListOf<Pair<Long, Long>>().also { seeks ->
        model.player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += oldPosition.positionMs to newPosition.positionMs
            }
        })
    }

    @Test
    fun playsTheTeamsEpisodesInTurnAndStoresWhereItStopped() {
        val (title, episodes) = libria(1001)
        // episodes[1] is episode 2. The player holds all three of the team's episodes, so it
        // starts at index 1.
        val model = play(title, episodes[1])
        assertEquals(3, model.player.mediaItemCount)
        assertEquals(1, model.player.currentMediaItemIndex)
        // The 1080 stream, that is FHD, is the one first chosen.
        assertEquals("https://cache.libria.example/videos/9301/2/1080/index.m3u8", model.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        compose.onNodeWithText("AniLibria · Episode 2").assertExists()

        // controls() lists previous, play/pause and next in that order. Previous must turn
        // disabled at index 0 and next at index 2, the last.
        controls()[0].performClick()
        // runCatching because the assertion throws until the screen recomposes.
        compose.waitFor { model.player.currentMediaItemIndex == 0 && runCatching { controls()[0].assertIsNotEnabled() }.isSuccess }
        controls()[2].assertIsEnabled().performClick()
        compose.waitFor { model.player.currentMediaItemIndex == 1 && runCatching { controls()[2].assertIsEnabled() }.isSuccess }
        controls()[2].performClick()
        compose.waitFor { model.player.currentMediaItemIndex == 2 && runCatching { controls()[2].assertIsNotEnabled() }.isSuccess }

        // Plays past 1.5 s, so a non-zero position is there to store.
        compose.waitFor { model.player.playbackState == Player.STATE_READY && model.player.currentPosition > 1500 }
        controls()[1].performClick()
        compose.waitFor { !model.player.playWhenReady }
        // Stored as the pause is seen; the player's own position settles a moment later.
        val stopped = model.player.currentPosition
        // The database row is polled until it holds the position, since it is written after the
        // pause.
        compose.waitFor { abs(io { db.episodeDao().getEpisodeByUid(episodes[2].uid!!) }!!.watchingTime - stopped) < 500 }
        // The first history entry is the last episode watched, here episode 3.
        val last = runBlocking { HistoryViewModel(context).history.first() }.first().episodeEntity
        assertEquals(episodes[2].uid, last.uid)
        assertTrue(abs(last.watchingTime - stopped) < 500)
        // The episode's length, stored next to the watching time.
        assertEquals(6000L, last.videoLength)
        controls()[1].performClick()
        compose.waitFor { model.player.playWhenReady }
    }

    @Test
    fun settingsSheetSwitchesQualityAtTheSamePositionAndSetsTheSpeed() {
        val (title, episodes) = libria(1001)
        val model = play(title, episodes[0])
        compose.waitFor { model.player.currentPosition > 1500 }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitFor { compose.shows("Quality: FHD") }
        compose.onNodeWithText("Quality: FHD").performClick()
        compose.waitFor { compose.shows("SD") }
        val position = model.player.currentPosition
        // Takes the first node whose text is exactly "HD"; the texts match whole by default, so
        // "FHD" is not one of them.
        compose.onAllNodesWithText("HD")[0].performClick()
        compose.waitFor { model.player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/1/720/index.m3u8") }
        assertEquals(Quality.HD, model.currentQuality)
        // The new stream starts at or after the old position instead of at 0.
        assertTrue(model.player.currentPosition >= position)

        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitFor { compose.shows("Playback speed: 1.0x") }
        compose.onNodeWithText("Playback speed: 1.0x").performClick()
        compose.waitFor { compose.shows("1.5x") }
        compose.onNodeWithText("1.5x").performClick()
        compose.waitFor { model.player.playbackParameters.speed == 1.5f }
    }

    @Test
    fun savedEpisodePlaysFromItsFileWithNoQualityChoice() {
        val (title, episodes) = libria(1002)
        // Three MpegTs.segment pieces joined into one local file.
        val file = File(context.filesDir, "saved.ts").apply { writeBytes((0 until 3).map { MpegTs.segment(7, it * 2.0, 2.0) }.reduce(ByteArray::plus)) }
        // Saved with watchingTime 2,000, so playback must resume at 2,000 ms or later.
        val saved = episodes[0].copy(offlineVideos = mapOf(Quality.HD to file.path), watchingTime = 2000).also { io { db.episodeDao().updateEpisodes(it) } }
        val model = play(title, saved)
        // The saved file plays rather than the stream.
        assertEquals("file", model.player.currentMediaItem!!.localConfiguration!!.uri.scheme)
        assertTrue(model.player.currentPosition >= 2000)
        compose.waitFor { model.isCurrentItemOffline().value }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitFor { compose.shows("Quality: FHD") }
        // The quality entry is shown but disabled, since only the saved quality exists.
        compose.onNodeWithText("Quality: FHD").assertIsNotEnabled()
    }

    @Test
    fun openingIsSkippedOnlyWhenSkippingIsOn() {
        val (title, episodes) = libria(1001)
        val model = play(title, episodes[0])
        val seeks = seeks(model)
        compose.waitFor { model.player.currentPosition > 3500 }
        // With skipping off, playing past 3.5 s makes no seek.
        assertEquals(emptyList<Pair<Long, Long>>(), seeks)
        // Closes the first player, so only one activity is open for the second run.
        scenarios.removeLast().close()

        store(DataStoreScheme.FIELD_OPENING_SKIP.key, true)
        val skipping = play(title, episodes[0])
        val skipped = seeks(skipping)
        compose.waitFor { skipped.isNotEmpty() }
        // The start position is cut down to 100 ms (for example 1,037 becomes 1,000), so the skip
        // runs from about 1 s to exactly 3 s.
        assertEquals(1000L to 3000L, skipped.single().let { (from, to) -> from / 100 * 100 to to })
    }

    @Test
    fun openingIsSkippedByAnimeSkipTimestampsWhenTheSourceHasNone() {
        store(DataStoreScheme.FIELD_OPENING_SKIP.key, true)
        store(DataStoreScheme.FIELD_USE_ANIMESKIP.key, true)
        // Signs in for a client key and stores it, as the sign-in screen would.
        store(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, runBlocking { AnimeSkipRepository.requestClientKey("harbor.viewer", "lantern-42").first()!! })
        val (title, episodes) = libria(1004)
        val model = play(title, episodes[0])
        val seeks = seeks(model)
        compose.waitFor { seeks.isNotEmpty() }
        // Title 1004 has no skip times from the source, so this skip, from about 0.5 s to 3 s,
        // comes from AnimeSkip.
        assertEquals(500L to 3000L, seeks.single().let { (from, to) -> from / 100 * 100 to to })
    }

    @Test
    fun doubleTapSeeksByTheInstantSeekTimeAndATapHidesTheControls() {
        store(DataStoreScheme.FIELD_INSTANT_SEEK_TIME.key, 2)
        val (title, episodes) = libria(1001)
        val model = play(title, episodes[0])
        // Paused near the start, so the player is not moving when the seek is measured.
        model.player.pause()
        compose.waitFor { model.player.currentPosition < 500 && !model.player.playWhenReady }
        val seeks = seeks(model)
        // A double tap at 90% of the width and 70% of the height, on the right side, seeks forward
        // by the stored 2 s, that is 2,000 ms.
        compose.onRoot().performTouchInput { doubleClick(percentOffset(0.9f, 0.7f)) }
        compose.waitFor { seeks.isNotEmpty() }
        assertEquals(2000L, seeks.single().let { (from, to) -> to - from })
        // A single tap on the left side hides the controls, and the Settings button goes with
        // them.
        compose.onRoot().performTouchInput { click(percentOffset(0.1f, 0.7f)) }
        compose.waitFor { compose.onAllNodesWithContentDescription("Settings").fetchSemanticsNodes().isEmpty() }
    }
}
