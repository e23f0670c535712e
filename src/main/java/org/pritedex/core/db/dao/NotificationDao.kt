package org.pritedex.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.pritedex.core.entity.NotificationEntity

@Dao
interface NotificationDao {
    @Query("SELECT * FROM notification")
    fun all(): Flow<List<NotificationEntity>>

    @Delete
    fun deleteNotification(vararg notificationEntity: NotificationEntity)

    @Query("DELETE FROM notification")
    fun deleteAll()
}
