package org.pritedex.app

import android.app.Application
import org.pritedex.core.db.AppDatabase

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        appDatabase = AppDatabase.getAppDataBase(this)!!
    }

    companion object {
        lateinit var appDatabase: AppDatabase
    }
}
