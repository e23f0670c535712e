package org.pritedex.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.model.ContentType

@Dao
interface ContentDao {
    /** @return The uid of the new row. */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertContent(contentEntity: ContentEntity): Long

    @Update
    fun updateContent(vararg contentEntity: ContentEntity)

    @Query("SELECT * FROM content WHERE shikimori_id = :shikimoriId AND type = :type LIMIT 1")
    fun getContent(shikimoriId: Int, type: ContentType): ContentEntity?

    @Query("SELECT * FROM content")
    fun all(): Flow<List<ContentEntity>>

    @Query("SELECT * FROM content WHERE favourite = 1")
    fun getFavourites(): Flow<List<ContentEntity>>
}
