/*
 * Launches the update activity directly and checks both outcomes of the version check: an older
 * install sees release notes and can download the APK, while a current one is told it is newest.
 * Each test launches its own ActivityScenario and keeps it in a list, so the After method can
 * close every one. The empty compose rule attaches to whichever activity the scenario puts on
 * screen. This lets a test change the reported app version before the launch.
 */
package org.pritedex.app.ui.activity.update

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.shows
import org.pritedex.app.waitFor
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds every scenario a test launches so close() can shut them all, even when an assertion
     * fails midway.
     */
    private val scenarios = mutableListOf<ActivityScenario<AppUpdateActivity>>()

    @After
    fun close() = scenarios.forEach { it.close() }

    @Test
    fun anOldVersionSeesTheReleaseNotesAndDownloadsTheUpdate() {
        scenarios += ActivityScenario.launch(AppUpdateActivity::class.java)
        compose.waitFor { compose.shows("Openings and updates", substring = true) }
        compose.onAllNodesWithText("Opening skip", substring = true)[0].assertExists()
        compose.onNodeWithText("Update").performClick()
        // Waits for the progress text to reach 100%, which marks the download as finished.
        compose.waitFor { compose.shows("100%", substring = true) }
        // OK stays disabled while the download runs, so the test polls until the node no longer
        // carries the Disabled property.
        compose.waitFor { compose.onNodeWithText("OK").fetchSemanticsNode().config.contains(SemanticsProperties.Disabled).not() }
        // A finished download starts an activity for the APK MIME type, which Robolectric records
        // instead of launching.
        assertEquals("application/vnd.android.package-archive", shadowOf(context).nextStartedActivity.type)
        compose.onNodeWithText("OK").performClick()
        // Tapping OK dismisses the progress display, so the 100% text goes away.
        compose.waitFor { !compose.shows("100%", substring = true) }
    }

    @Test
    fun theNewestVersionNeedsNoUpdate() {
        // Must run before the launch, since the activity reads the installed version when it
        // starts; 1.1.0 is the tag the update server offers as newest.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.1.0"
        scenarios += ActivityScenario.launch(AppUpdateActivity::class.java)
        compose.waitFor { compose.shows("This version is the newest", substring = true) }
        // No Update button is shown at all when no update is offered.
        assertEquals(0, compose.onAllNodesWithText("Update").fetchSemanticsNodes().size)
    }
}
