/*
 * Declares the app's Room database over four entity tables, with a DAO getter for each. A lazily
 * created singleton is built with the application context under the file name "pritedex", so every
 * caller shares one database.
 */
package org.pritedex.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import org.pritedex.core.db.dao.ContentDao
import org.pritedex.core.db.dao.DownloadDao
import org.pritedex.core.db.dao.EpisodeDao
import org.pritedex.core.db.dao.NotificationDao
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.DownloadEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.entity.NotificationEntity

/**
 * This is version 1 of the schema. Changing an entity's columns needs a higher version and a
 * migration, or Room refuses to open the existing file.
 */
@Database(
    entities = [ContentEntity::class, DownloadEntity::class, EpisodeEntity::class, NotificationEntity::class],
    version = 1
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun contentDao(): ContentDao
    abstract fun downloadDao(): DownloadDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun notificationDao(): NotificationDao

    companion object {
        /**
         * Volatile lets a thread that reads a non-null instance outside the lock see it fully
         * built.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** The app's one database, opened on first use. */
        fun getAppDataBase(context: Context): AppDatabase? = instance ?: synchronized(this) {
            // The second check inside the lock means two threads that both saw null build only one
            // database. The application context keeps the singleton from holding an activity.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "pritedex")
                .build()
                .also { instance = it }
        }
    }
}
