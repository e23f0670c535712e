package org.pritedex.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore(name = "settings")

/**
 * The app's settings, stored with Preferences DataStore under the keys of [DataStoreScheme].
 */
object AppDataStore {
    /** The stored value, or null while none is stored. */
    fun <T> read(context: Context, key: Preferences.Key<T>): Flow<T?> =
        context.applicationContext.dataStore.data.map { it[key] }

    suspend fun <T> write(context: Context, key: Preferences.Key<T>, value: T) {
        context.applicationContext.dataStore.edit { it[key] = value }
    }
}
