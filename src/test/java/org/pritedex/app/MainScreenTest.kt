/*
 * Drives MainActivity under Robolectric at a fixed screen size. Each test starts from the database
 * that emptyAppDatabase returns, and may seed rows through DAOs or SQL inside io. It then taps
 * through the screens and uses waitFor until the expected text appears, because catalogue,
 * schedule and database results reach the screen asynchronously. order reads on-screen positions,
 * so order assertions check the layout, not the list contents.
 */
package org.pritedex.app

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.pritedex.app.ui.activity.MainActivity
import org.pritedex.core.db.content
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.db.io
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ContentKind
import org.pritedex.stubs.StandInServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A fixed 411 by 891 dp screen keeps the number of cards per row, and so the positions that order
 * reads, the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * NotificationsAllowed is the outer rule, so the permission is granted before the compose rule
     * launches the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(NotificationsAllowed()).around(compose)

    private val db by lazy { emptyAppDatabase() }

    @Before
    fun emptyDatabase() {
        // Reading db runs its lazy initializer before each test body.
        db
    }

    /**
     * Matches the whole text, not a substring.
     */
    private fun waitFor(text: String) = compose.waitFor { compose.shows(text) }

    /** The texts shown, top to bottom and left to right. */
    private fun order(vararg texts: String) = texts.filter { compose.shows(it) }.sortedWith(compareBy(
        { compose.onAllNodesWithText(it).fetchSemanticsNodes().first().positionInRoot.y },
        { compose.onAllNodesWithText(it).fetchSemanticsNodes().first().positionInRoot.x },
    ))

    @Test
    fun startsOnExploreWithThePopularTitles() {
        // The popular titles appear only after the network answer, so the test first waits for one
        // of them. order then checks their layout, top row first.
        waitFor("Стальная гавань")
        assertEquals(listOf("Стальная гавань", "Чай на краю света", "Бумажные фонари"),
            order("Бумажные фонари", "Стальная гавань", "Чай на краю света"))
    }

    @Test
    fun bottomTabsOpenTheirScreens() {
        compose.onNodeWithText("Favourites").performClick()
        waitFor("Nothing in favourites yet")
        compose.onNodeWithText("Profile").performClick()
        waitFor("History")
        compose.onNodeWithText("Support the project").assertExists()
        compose.onNodeWithText("Explore").performClick()
        waitFor("Стальная гавань")
    }

    @Test
    fun pullToRefreshLoadsThePopularTitlesAgain() {
        waitFor("Стальная гавань")
        // Counts requests to the anime list path, the one that popular and search use for anime.
        val loads = { StandInServer.requests.count { it == "shikimori.one/api/animes" } }
        val before = loads()
        // The swipe starts a quarter of the way down the screen and drags to the bottom over one
        // second, which the test expects to start a refresh.
        compose.onRoot().performTouchInput { swipeDown(startY = centerY / 2, endY = bottom, durationMillis = 1_000) }
        compose.waitFor { loads() > before }
    }

    @Test
    fun scheduleGroupsByWeekdayShowsTodayAndExplainsItselfOnce() {
        compose.onNodeWithText("Schedule").performClick()
        waitFor("Release schedule")
        // Dismisses the explanation shown on the first visit; the end of the test checks that it
        // stays dismissed.
        compose.onNodeWithText("Got it").performClick()
        waitFor("Today")
        // Each release stands in its weekday's row, and once more in today's row on its day.
        val releases = mapOf(Calendar.TUESDAY to "Чай на краю света", Calendar.THURSDAY to "Заводной курьер",
            Calendar.SATURDAY to "Стальная гавань")
        // Rows follow the feed's order of weekdays, not the calendar's.
        assertEquals(listOf("Saturday", "Tuesday", "Thursday"), order("Thursday", "Tuesday", "Saturday"))
        // The expected count depends on the weekday the test runs on.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        releases.forEach { (day, name) ->
            assertEquals(name, if (day == today) 2 else 1, compose.onAllNodesWithText(name).fetchSemanticsNodes().size)
        }

        // Leaves for another screen and comes back; the explanation must not appear a second time.
        compose.onAllNodesWithText("Popular")[0].performClick()
        compose.onNodeWithText("Schedule").performClick()
        waitFor("Today")
        assertEquals(false, compose.shows("Release schedule"))
    }

    @Test
    fun favouritesAreSortedAndFilteredOnScreen() {
        io {
            // Bravo is the only MOVIE. Alpha and Charlie use content's default kind, which the
            // test expects the TV series filter to keep.
            db.contentDao().insertContent(content("Bravo", kind = ContentKind.MOVIE, average = 9.0))
            db.contentDao().insertContent(content("Alpha", average = 8.0))
            db.contentDao().insertContent(content("Charlie", average = 7.0))
        }
        compose.onNodeWithText("Favourites").performClick()
        waitFor("Charlie")
        assertEquals(listOf("Charlie", "Alpha", "Bravo"), order("Alpha", "Bravo", "Charlie"))

        compose.onNodeWithContentDescription("Sorting").performClick()
        compose.onNodeWithText("Alphabetical").performClick()
        // Waits for the new order rather than asserting at once, since the list is re-sorted after
        // the tap.
        compose.waitFor { order("Alpha", "Bravo", "Charlie") == listOf("Alpha", "Bravo", "Charlie") }

        // The Sorting menu is opened again to choose the filter.
        compose.onNodeWithContentDescription("Sorting").performClick()
        compose.onNodeWithText("TV series").performClick()
        compose.waitFor { !compose.shows("Bravo") }
        assertEquals(listOf("Alpha", "Charlie"), order("Alpha", "Bravo", "Charlie"))
    }

    @Test
    fun notificationIsRemovedAndAllAreClearedOnScreen() {
        io {
            listOf("Episode 3 is out", "Episode 4 is out").forEach {
                // Rows go straight into the notification table, both with timestamp 0.
                db.openHelper.writableDatabase.execSQL(
                    "INSERT INTO notification (title, text, timestamp) VALUES (?, ?, ?)", arrayOf<Any>(it, "Стальная гавань", 0)
                )
            }
        }
        compose.onNodeWithContentDescription("Notifications").performClick()
        waitFor("Episode 4 is out")
        // The first Delete button is expected to remove "Episode 3 is out".
        compose.onAllNodes(hasContentDescription("Delete"))[0].performClick()
        compose.waitFor { !compose.shows("Episode 3 is out") }
        compose.onNodeWithText("Episode 4 is out").assertExists()
        compose.onNodeWithContentDescription("Clear all").performClick()
        waitFor("No notifications")
    }

    @Test
    fun historyListsAWatchedEpisodeAndALongPressRemovesIt() {
        io {
            // The uid returned by insertContent ties both episodes to Harbor.
            val uid = db.contentDao().insertContent(content("Harbor"))
            db.episodeDao().insertEpisodes(EpisodeEntity(
                contentUid = uid, source = "AniLibria", actingTeamName = "Team A", episode = 4,
                watchingTime = 60_000, videoLength = 1_440_000, viewTimestamp = 1_700_000_000_000,
            ))
            // Left before its length was known.
            db.episodeDao().insertEpisodes(EpisodeEntity(
                contentUid = uid, source = "AniLibria", actingTeamName = "Team A", episode = 5, viewTimestamp = 1_600_000_000_000,
            ))
        }
        // The time left is a duration, the same in every zone; this one is 5:30 ahead of UTC.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            compose.onNodeWithText("Profile").performClick()
            waitFor("History")
            compose.onNodeWithText("History").performClick()
            waitFor("Harbor")
            // A video 1,440,000 ms long with 60,000 ms watched leaves 1,380,000 ms, which is 23
            // minutes and is shown as "23:00 left".
            compose.onNodeWithText("23:00 left").assertExists()
            // The episode without a known length is still listed, by its number.
            compose.onNodeWithText("Episode 5").assertExists()
        } finally {
            // Restores the zone so later tests run in the default one.
            TimeZone.setDefault(zone)
        }
        // A long press on the history entry removes it; the wait below confirms this by "Episode
        // 4" going away.
        compose.onAllNodesWithText("Harbor")[0].performTouchInput { longClick() }
        compose.waitFor { !compose.shows("Episode 4") }
    }
}
