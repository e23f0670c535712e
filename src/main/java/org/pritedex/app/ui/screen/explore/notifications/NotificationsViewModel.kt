/*
 * Exposes the stored notifications as a flow and deletes one or all of them. Each deletion runs on
 * the IO dispatcher in the view model's scope. When the database instance is null, the flow is
 * empty and both deletions do nothing.
 */
package org.pritedex.app.ui.screen.explore.notifications

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.entity.NotificationEntity

@HiltViewModel
class NotificationsViewModel @Inject constructor(
        @ApplicationContext context: Context
) : ViewModel()
{
    private val db: AppDatabase? = AppDatabase.getAppDataBase(context)

    /**
     * emptyFlow completes without emitting, so collectors keep whatever initial value they were
     * given.
     */
    fun allNotificationsFlow(): Flow<List<NotificationEntity>> = db?.notificationDao()?.all() ?: emptyFlow()

    fun removeNotification(entity: NotificationEntity)
    {
        viewModelScope.launch(Dispatchers.IO) {
            db?.notificationDao()?.deleteNotification(entity)
        }
    }

    fun clearNotifications()
    {
        viewModelScope.launch(Dispatchers.IO) {
            db?.notificationDao()?.deleteAll()
        }
    }
}
