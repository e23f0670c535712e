/*
 * Runs Hilt setup through its base class on create, then opens the app database and keeps it
 * globally.
 */
package org.pritedex.app

import dagger.hilt.android.HiltAndroidApp
import org.pritedex.core.db.AppDatabase

@HiltAndroidApp
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        appDatabase = AppDatabase.getAppDataBase(this)!!
    }

    companion object {
        lateinit var appDatabase: AppDatabase
    }
}
