/*
 * View model behind the downloads screen. It reads the in-memory queue from DownloadsServiceHelper
 * and the paused downloads and saved episodes from the database, each grouped by title, then by
 * team. It also pauses, stops, resumes and deletes downloads. Resuming moves stored rows back into
 * the queue and then deletes them. Work that touches files or the database is launched on the IO
 * dispatcher in viewModelScope.
 */
package org.pritedex.app.ui.activity.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.pritedex.app.service.media.DownloadsServiceHelper
import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.MediaDownloadTask
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.app.service.media.pauseQueries
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.DownloadEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.Content
import org.pritedex.core.util.Util

/** The download queue, the paused downloads and the saved episodes, each by title and team. */
@HiltViewModel
class DownloadsViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {
    /**
     * Opened from the application context; the !! throws if no database is returned.
     */
    private val db = AppDatabase.getAppDataBase(context)!!

    /**
     * Regroups each queue snapshot as title, then team, then tasks, keeping queue order inside a
     * group. For example, A (X, T1), B (X, T2), C (X, T1) becomes {X: {T1: [A, C], T2: [B]}}.
     */
    fun sortedQueryFlow(): Flow<Map<Content, Map<String, List<EnqueuedTask>>>> =
        DownloadsServiceHelper._queriesList.map { tasks ->
            tasks.groupBy { it.mediaDownloadTask.mediaEntry }.mapValues { (_, byTitle) ->
                byTitle.groupBy { it.mediaDownloadTask.episodeGroup }
            }
        }

    /**
     * The same two-level grouping over stored paused downloads, with the content entity as the
     * title key and the row's group as the team.
     */
    fun pausedTasksFlow(): Flow<Map<ContentEntity, Map<String, List<DownloadEntity>>>> =
        db.downloadDao().allWithContent().map { rows ->
            rows.groupBy({ it.contentEntity }) { it.downloadEntity }.mapValues { (_, byTitle) -> byTitle.groupBy { it.group } }
        }

    /**
     * Saved episodes grouped the same way, with the episode's acting team name as the inner key.
     */
    fun offlineEpisodesFlow(): Flow<Map<ContentEntity, Map<String, List<EpisodeEntity>>>> =
        db.episodeDao().getOfflineEpisodesWithContent().map { rows ->
            rows.groupBy({ it.contentEntity }) { it.episodeEntity }.mapValues { (_, byTitle) -> byTitle.groupBy { it.actingTeamName } }
        }

    fun episodesFlow(mediaDownloadTaskUid: Int): Flow<EpisodeEntity?> = db.episodeDao().getEpisodeFlowByUid(mediaDownloadTaskUid)

    /** The total size in bytes of the given files. */
    fun calculateEpisodesSize(files: List<String>): Flow<Long> =
        flow { emit(files.sumOf { File(it).length() }) }.flowOn(Dispatchers.IO)

    fun pauseTask(task: EnqueuedTask) = DownloadsServiceHelper.pauseEnqueuedTask(db, task)

    fun pauseQuery() {
        viewModelScope.launch(Dispatchers.IO) { pauseQueries(db) }
    }

    /**
     * Only flips each queued task to STOPPED. An MPEG download sees this before writing its next
     * chunk, closes and deletes its file, and the queue loop picks up only ENQUEUED tasks.
     */
    fun cancelEnqueuedTasks() {
        DownloadsServiceHelper._queriesList.value.forEach { it.state.value = TaskState.STOPPED }
    }

    /** Queues the paused download again; it resumes where it stopped. */
    fun resumeTasks(context: Context, task: Pair<ContentEntity, DownloadEntity>) {
        viewModelScope.launch(Dispatchers.IO) { resume(context, listOf(task)) }
    }

    fun resumeAllTasks(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Resumes every stored paused download in one enqueue call.
            resume(context, db.downloadDao().allSingleWithContent().map { it.contentEntity to it.downloadEntity })
        }
    }

    private suspend fun resume(context: Context, tasks: List<Pair<ContentEntity, DownloadEntity>>) {
        // The join makes the row deletion below wait until enqueue has queued the tasks and
        // started the service.
        DownloadsServiceHelper.enqueue(context, db, tasks.map { (content, download) ->
            MediaDownloadTask(
                uid = download.episodeUid, url = download.url, file = download.file, quality = download.quality,
                streamProtocol = download.streamProtocol, episodeGroup = download.group,
                mediaEntry = Util.mapEntityToContent(content), contentUid = content.uid,
            )
        }).join()
        // The queue now holds them with their resume points.
        db.downloadDao().deleteDownload(*tasks.map { it.second }.toTypedArray())
    }

    /** Drops the paused download and its partial file. */
    fun cancelPausedTasks(task: Pair<ContentEntity, DownloadEntity>) {
        viewModelScope.launch(Dispatchers.IO) { cancel(listOf(task.second)) }
    }

    fun cancelAllPausedTasks() {
        viewModelScope.launch(Dispatchers.IO) { cancel(db.downloadDao().allSingle()) }
    }

    /**
     * Partial files go first, then all rows in one vararg delete. A file that is already missing
     * only makes delete return false.
     */
    private fun cancel(downloads: List<DownloadEntity>) {
        downloads.forEach { File(it.file).delete() }
        db.downloadDao().deleteDownload(*downloads.toTypedArray())
    }

    /** Deletes the saved files of [episodes] and forgets them. */
    fun removeOfflineEpisodes(episodes: List<EpisodeEntity>) {
        // Each episode's offlineVideos maps quality to a file path. Every path is deleted, then
        // the map is cleared with one update per episode.
        viewModelScope.launch(Dispatchers.IO) {
            episodes.forEach { episode ->
                episode.offlineVideos?.values?.forEach { File(it).delete() }
                db.episodeDao().updateEpisodes(episode.copy(offlineVideos = null))
            }
        }
    }
}
