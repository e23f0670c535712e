package org.pritedex.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.entity.relation.EpisodeAndContent

@Dao
interface EpisodeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEpisodes(vararg episodeEntity: EpisodeEntity)

    @Delete
    fun deleteEpisodes(vararg episodeEntity: EpisodeEntity)

    @Update
    fun updateEpisodes(vararg episodeEntity: EpisodeEntity)

    @Query("SELECT * FROM episode")
    fun all(): Flow<List<EpisodeEntity>>

    @Query("SELECT * FROM episode WHERE content_uid = :contentUid AND episode = :episode LIMIT 1")
    fun getEpisodeByParentAndEpisode(contentUid: Long, episode: Int): EpisodeEntity?

    @Query("SELECT * FROM episode WHERE content_uid = :contentUid AND acting_team_name = :team AND source = :repository AND episode = :episode LIMIT 1")
    fun getEpisode(contentUid: Long, episode: Int, team: String, repository: String): EpisodeEntity?

    @Query("SELECT * FROM episode WHERE content_uid = :contentUid AND acting_team_name = :team AND source = :repository")
    fun getEpisodes(contentUid: Long, team: String, repository: String): Flow<List<EpisodeEntity>>

    @Query("SELECT * FROM episode WHERE uid = :uid")
    fun getEpisodeFlowByUid(uid: Int): Flow<EpisodeEntity?>

    @Query("SELECT * FROM episode WHERE uid = :uid")
    fun getEpisodeByUid(uid: Int): EpisodeEntity?

    @Transaction
    @Query("SELECT * FROM episode WHERE offline_videos IS NOT NULL AND offline_videos IS NOT 'null'")
    fun getOfflineEpisodesWithContent(): Flow<List<EpisodeAndContent>>
}
