/*
 * Builds the download queue from the requested tasks and the download rows already stored in the
 * database. A request whose uid matches a stored row's episodeUid is rebuilt from that row, with
 * its pause data and saved progress. Every other request becomes a new EnqueuedTask. All of them
 * are added to the shared list, sorted by paused progress, and only then marked ENQUEUED.
 */
package org.pritedex.app.service.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.MediaDownloadTask
import org.pritedex.app.service.media.model.PauseData
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.util.Util

internal suspend fun enqueueTasks(db: AppDatabase, tasks: List<MediaDownloadTask>) {
    val existingTasks = db.downloadDao().allSingleWithContent()
    // Stored rows with no matching request are left out of this queue.
    val tasksToReserve = existingTasks.filter { task->
        tasks.any { it.uid == task.downloadEntity.episodeUid }
    }

    // A request that has a stored row is dropped here, so it is not also queued as a new task.
    val tasksToCreate = tasks.filter { task->
        tasksToReserve.none { it.downloadEntity.episodeUid == task.uid }
    }

    val queue = tasksToCreate.map {
        EnqueuedTask(it)
    }.toMutableList()

    tasksToReserve.forEach {
        val task = MediaDownloadTask(
            uid = it.downloadEntity.episodeUid,
            url = it.downloadEntity.url,
            file = it.downloadEntity.file,
            pauseData = PauseData(
                progress = it.downloadEntity.pausedProgress,
                bytes = it.downloadEntity.mpegBytes,
                fragment = it.downloadEntity.hlsFragment
            ),
            quality = it.downloadEntity.quality,
            streamProtocol = it.downloadEntity.streamProtocol,
            episodeGroup = it.downloadEntity.group,
            mediaEntry = Util.mapEntityToContent(it.contentEntity),
            contentUid = it.contentEntity.uid
        )
        // The progress flow starts at the saved paused progress, so a resumed task shows where it
        // stopped.
        queue += EnqueuedTask(
            mediaDownloadTask = task,
            progressState = MutableStateFlow(task.pauseData?.progress ?: 0F)
        )
    }

    // Descending order puts the furthest-along resumed tasks first, and tasks with null pause data
    // or progress sort last.
    DownloadsServiceHelper._queriesList.update {
        (it + queue).sortedByDescending { task->
            task.mediaDownloadTask.pauseData?.progress
        }
    }

    // States are emitted only after the list update, so each task is already in the shared list
    // when it becomes ENQUEUED.
    queue.forEach {
        it.state.emit(TaskState.ENQUEUED)
    }
}
