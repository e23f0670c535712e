/*
 * Checks that the notifications view model lists, removes and clears rows of the shared app
 * database, observed through its flow. The database is emptied as the test instance is built. Rows
 * are then inserted with raw SQL, and each change is checked by waiting for the flow to emit a
 * list of the expected size.
 */
package org.pritedex.app.ui.screen.explore.notifications

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.db.io
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    private val db = emptyAppDatabase()
    /**
     * Built after db, so the model sees the database already emptied by emptyAppDatabase.
     */
    private val model = NotificationsViewModel(ApplicationProvider.getApplicationContext())

    /**
     * removeNotification and clearNotifications are not awaited, so this waits up to five seconds
     * for an emission of exactly count rows and returns their titles in emitted order.
     */
    private fun titlesOnceThereAre(count: Int) = runBlocking {
        withTimeout(5_000) { model.allNotificationsFlow().first { it.size == count } }.map { it.title }
    }

    @Test
    fun notificationsAreListedRemovedAndCleared() {
        io {
            // The list index becomes the timestamp, giving the rows the distinct values 0, 1 and
            // 2.
            listOf("Episode 3 is out", "Episode 4 is out", "Episode 5 is out").forEachIndexed { i, title ->
                db.openHelper.writableDatabase.execSQL(
                    "INSERT INTO notification (title, text, timestamp) VALUES (?, ?, ?)", arrayOf<Any>(title, "", i)
                )
            }
        }
        val all = runBlocking { model.allNotificationsFlow().first() }
        assertEquals(3, all.size)

        // Removes the middle row; the other two must remain in their original order.
        model.removeNotification(all[1])
        assertEquals(listOf("Episode 3 is out", "Episode 5 is out"), titlesOnceThereAre(2))

        model.clearNotifications()
        assertEquals(emptyList<String>(), titlesOnceThereAre(0))
    }
}
