package org.pritedex.core.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.pritedex.core.model.Quality
import org.pritedex.core.model.StreamProtocol

/**
 * A paused download, kept so that it can be resumed: MPEG downloads resume from [mpegBytes], HLS
 * downloads from [hlsFragment].
 */
@Entity(tableName = "download")
data class DownloadEntity(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    val url: String,
    val file: String,
    @ColumnInfo(name = "mpeg_bytes") val mpegBytes: Long,
    @ColumnInfo(name = "hls_fragment") val hlsFragment: Int?,
    @ColumnInfo(name = "paused_progress") val pausedProgress: Float,
    val quality: Quality,
    @ColumnInfo(name = "stream_protocol") val streamProtocol: StreamProtocol,
    val group: String,
    @ColumnInfo(name = "content_uid") val contentUid: Long,
    @ColumnInfo(name = "episode_uid") val episodeUid: Int,
)
