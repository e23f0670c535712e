package org.pritedex.app

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.pritedex.core.datastore.AppDataStore
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Waits for [condition] while letting Robolectric's main looper and the Compose clock run, so that
 * network results reach the screen (rule.waitUntil runs neither).
 */
fun ComposeTestRule.waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    waitForIdle()
    while (!condition()) {
        check(System.currentTimeMillis() < end) {
            "Timed out waiting for the screen; last requests: ${org.pritedex.stubs.StandInServer.requests.takeLast(5)}"
        }
        runFrame()
        // Lets background threads deliver their results instead of spinning on the condition.
        Thread.sleep(5)
    }
    // Settles the composition once more, so assertions see the state that met the condition.
    waitForIdle()
}

/** Runs one frame on both the Compose clock and Robolectric's main looper. */
fun ComposeTestRule.runFrame() {
    mainClock.advanceTimeByFrame()
    // 16 ms is about one frame, matching the Compose clock's step.
    ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
}

/** Whether some node on the screen shows [text]. */
fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

/** Reads a DataStore field as the app stores it. */
fun <T> stored(key: Preferences.Key<T>) =
    runBlocking { AppDataStore.read(ApplicationProvider.getApplicationContext(), key).first() }

/** Writes a DataStore field as the app's screens do. */
fun <T> store(key: Preferences.Key<T>, value: T) =
    runBlocking { AppDataStore.write(ApplicationProvider.getApplicationContext(), key, value) }

/** Grants the notification permission before the activity starts, as a user who allowed it. */
class NotificationsAllowed : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            // Granted before base.evaluate, so it is in place before the activity starts inside
            // the wrapped rules.
            shadowOf(ApplicationProvider.getApplicationContext<Application>())
                .grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            base.evaluate()
        }
    }
}

