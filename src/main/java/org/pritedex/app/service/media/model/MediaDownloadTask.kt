package org.pritedex.app.service.media.model

import org.pritedex.core.model.Content
import org.pritedex.core.model.Quality
import org.pritedex.core.model.StreamProtocol

/**
 * One episode to download from [url] into [file].
 *
 * @param uid The episode's uid.
 * @param episodeGroup The acting team whose version it is.
 */
data class MediaDownloadTask(
    val uid: Int,
    val url: String,
    val file: String,
    val pauseData: PauseData? = null,
    val quality: Quality,
    val streamProtocol: StreamProtocol,
    val episodeGroup: String,
    val mediaEntry: Content,
    val contentUid: Long,
)
