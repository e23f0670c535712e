/*
 * Writes an Int field and a String field through AppDataStore and reads each back as the first
 * value of its read flow. This checks that both value types survive the round trip.
 */
package org.pritedex.core.datastore

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataStoreTest {
    @Test
    fun fieldIsWrittenAndReadBack() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val field = DataStoreScheme.FIELD_INSTANT_SEEK_TIME
        // 15 is an ordinary seek time; the same value is used by the settings screen test.
        AppDataStore.write(context, field.key, 15)
        assertEquals(15, AppDataStore.read(context, field.key).first())
        AppDataStore.write(context, DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, "key-1")
        assertEquals("key-1", AppDataStore.read(context, DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID).first())
    }
}
