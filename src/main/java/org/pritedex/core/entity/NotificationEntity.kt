package org.pritedex.core.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification")
data class NotificationEntity(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    val title: String,
    val text: String,
    val timestamp: Long,
)
