package org.pritedex.app.service.media

import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.entity.DownloadEntity

/**
 * Marks the enqueued task as paused and keeps watching its state; once the task reaches
 * FINISHED, its download progress is stored in the database so it can be resumed later.
 */
internal suspend fun collectPausedState(task:EnqueuedTask, db:AppDatabase){

    // The state is set before collecting, so the first value collected is PAUSED and not a stale
    // FINISHED.
    task.state.value= TaskState.PAUSED

    val mediaDownloadTask = task.mediaDownloadTask

    // This suspends until the flow completes or the coroutine is cancelled, and does not return
    // after the insert.
    task.state.collect {
        if( it==TaskState.FINISHED ){
            // Without pauseData, bytes and progress are stored as zero and the fragment as null.
            db.downloadDao().insertDownload(
                DownloadEntity(
                    url = mediaDownloadTask.url,
                    file = mediaDownloadTask.file,
                    mpegBytes = task.mediaDownloadTask.pauseData?.bytes?:0L,
                    hlsFragment = task.mediaDownloadTask.pauseData?.fragment,
                    pausedProgress = task.mediaDownloadTask.pauseData?.progress?:0f,
                    quality = mediaDownloadTask.quality,
                    streamProtocol = mediaDownloadTask.streamProtocol,
                    group = mediaDownloadTask.episodeGroup,
                    contentUid = mediaDownloadTask.contentUid,
                    episodeUid = mediaDownloadTask.uid
                )
            )
        }
    }
}
