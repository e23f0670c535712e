package org.pritedex.core.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of [AppDataStore]. A setting with a default shown in the settings is a [Field].
 */
object DataStoreScheme {
    /**
     * Plain keys carry no default, so reading one gives null until it is written.
     */
    data class Field<T>(val key: Preferences.Key<T>, val defaultValue: T)

    val FIELD_SCHEDULE_DIALOG_CONFIRMATION = booleanPreferencesKey("schedule_dialog_confirmation")
    val FIELD_ANIMESKIP_USER_CLIENT_ID = stringPreferencesKey("animeskip_user_client_id")
    val FIELD_USE_ANIMESKIP = Field(booleanPreferencesKey("use_animeskip"), false)
    val FIELD_OPENING_SKIP = Field(booleanPreferencesKey("opening_skip"), false)
    /** Seconds a double tap seeks. */
    val FIELD_INSTANT_SEEK_TIME = Field(intPreferencesKey("instant_seek_time"), 10)
    /** [org.pritedex.core.model.Quality.quality] of the quality an episode starts in. */
    val FIELD_DEFAULT_QUALITY = Field(intPreferencesKey("default_quality"), 1080)
}
