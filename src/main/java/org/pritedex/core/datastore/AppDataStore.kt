package org.pritedex.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for the file. Opening a second DataStore on the
 * same file fails.
 */
private val Context.dataStore by preferencesDataStore(name = "settings")

/**
 * The app's settings, stored with Preferences DataStore under the keys of [DataStoreScheme].
 */
object AppDataStore {
    // The cast in read holds because a Preferences.Key<T> always maps to the Flow<T?> built for
    // that key.
    private val flows = ConcurrentHashMap<Preferences.Key<*>, Flow<*>>()

    /**
     * The stored value, or null while none is stored. The same flow for each key, so that screens
     * collecting it while they compose do not start over at each composition.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(context: Context, key: Preferences.Key<T>): Flow<T?> =
        flows.getOrPut(key) { context.applicationContext.dataStore.data.map { it[key] } } as Flow<T?>

    // Suspends until the edit is written. The edit runs atomically with any other edits.
    suspend fun <T> write(context: Context, key: Preferences.Key<T>, value: T) {
        // The application context keeps the store from holding an Activity.
        context.applicationContext.dataStore.edit { it[key] = value }
    }
}
