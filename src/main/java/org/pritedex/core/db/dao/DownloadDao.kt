package org.pritedex.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.pritedex.core.entity.DownloadEntity
import org.pritedex.core.entity.relation.DownloadAndContent

@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertDownload(vararg downloadEntity: DownloadEntity)

    @Delete
    fun deleteDownload(vararg downloadEntity: DownloadEntity)

    @Update
    fun updateDownload(vararg downloadEntity: DownloadEntity)

    @Query("DELETE FROM download")
    fun deleteAll()

    @Query("SELECT * FROM download")
    fun all(): Flow<List<DownloadEntity>>

    @Query("SELECT * FROM download")
    fun allSingle(): List<DownloadEntity>

    @Query("SELECT * FROM download")
    fun allSingleWithContent(): List<DownloadAndContent>

    @Transaction
    @Query("SELECT * FROM download")
    fun allWithContent(): Flow<List<DownloadAndContent>>
}
