package org.pritedex.core.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Quality

/**
 * An episode (or chapter) of a title in one source and team, with what the user has watched or
 * read of it and the files saved for offline use.
 *
 * @param videoMarkers The opening's start and end, in milliseconds, where the source gives them.
 */
@Entity(tableName = "episode")
data class EpisodeEntity(
    @PrimaryKey(autoGenerate = true) val uid: Int? = null,
    @ColumnInfo(name = "content_uid") val contentUid: Long,
    val source: String,
    @ColumnInfo(name = "acting_team_name") val actingTeamName: String,
    @ColumnInfo(name = "acting_team_icon") val actingTeamIcon: String? = null,
    val name: String? = null,
    val episode: Int,
    @ColumnInfo(name = "upload_timestamp") val uploadTimestamp: Long = 0,
    val videos: Map<Quality, String> = emptyMap(),
    @ColumnInfo(name = "offline_videos") val offlineVideos: Map<Quality, String>? = null,
    @ColumnInfo(name = "chapters") val pages: List<String> = emptyList(),
    @ColumnInfo(name = "opening_markers") val videoMarkers: Pair<Long, Long>? = null,
    @ColumnInfo(name = "reading_page") val readingPage: Int = 0,
    @ColumnInfo(name = "watching_time") val watchingTime: Long = 0,
    @ColumnInfo(name = "video_length") val videoLength: Long? = null,
    @ColumnInfo(name = "view_timestamp") val viewTimestamp: Long? = null,
    val type: ContentType = ContentType.ANIME,
) : Serializable
