package org.pritedex.app.service.media

import android.content.Context
import android.content.Intent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.MediaDownloadTask
import org.pritedex.app.service.media.model.PauseData
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.model.StreamProtocol

/**
 * The download queue and what the download functions share. [DownloadsService] runs the queue.
 */
object DownloadsServiceHelper {
    /** A pause or stop asked for by the user ended the download. */
    class ForcedInterruptionException : Exception()

    /** The downloaded file holds no MPEG-TS packet. */
    class MpegRepairmentFailureException : Exception()

    val okHttpClient = OkHttpClient()

    /** The tasks of the queue, with their states. */
    val _queriesList = MutableStateFlow<List<EnqueuedTask>>(emptyList())

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds one collector per task paused through pauseEnqueuedTask. release cancels and removes
     * it.
     */
    private val pauseCollectors = ConcurrentHashMap<EnqueuedTask, Job>()

    /** Queues [tasks] (a stored paused one resumes where it stopped) and starts the service. */
    fun enqueue(context: Context, db: AppDatabase, tasks: List<MediaDownloadTask>) = scope.launch {
        /**
         * Tasks are queued before the service starts, so its first pass over the queue already
         * sees them.
         */
        enqueueTasks(db, tasks)
        context.startService(Intent(context, DownloadsService::class.java))
    }

    /** Closes the file and keeps in the task where to resume. */
    fun preparePausing(fos: FileOutputStream, task: EnqueuedTask, downloadedBytes: Long, lastValidFragment: Int) {
        // Flushed and closed before the resume point is kept, so the file holds every byte that
        // was counted.
        fos.flush()
        fos.close()
        task.mediaDownloadTask = task.mediaDownloadTask.copy(
            pauseData = PauseData(task.progressState.value, downloadedBytes, lastValidFragment)
        )
    }

    /**
     * Where the body of [response] to a ranged request starts. An error page is no media: it fails
     * as on a network error. A server that ignores the range sends everything, so the [downloadedBytes]
     * already at the end of the file are dropped first.
     */
    fun resumeOffset(response: Response, fos: FileOutputStream, downloadedBytes: Long): Long {
        if (!response.isSuccessful) throw IOException("Not loaded (${response.code})").also { response.close() }
        // 206 means the server honoured the range, so appending is right. With nothing on disk, a
        // full body is right as well.
        if (response.code == 206 || downloadedBytes == 0L) return downloadedBytes
        // The counted bytes are cut from the end and counting restarts at 0. For example, a 4
        // 000-byte file with 4 000 counted is cut to 0.
        fos.channel.truncate(fos.channel.size() - downloadedBytes)
        return 0
    }

    /** Pauses the task; it is stored, to be resumed, once the queue is done with it. */
    fun pauseEnqueuedTask(db: AppDatabase, task: EnqueuedTask) {
        // Unconfined: the store runs within the FINISHED emission, before the queue moves on.
        pauseCollectors[task] = scope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            collectPausedState(task, db)
        }
    }

    /** Downloads the queued tasks one by one until none waits. */
    suspend fun runQueue(db: AppDatabase) {
        // Each turn rereads the list, so tasks enqueued during a download are picked up. The loop
        // ends when no task is ENQUEUED.
        while (true) {
            val task = _queriesList.value.firstOrNull { it.state.value == TaskState.ENQUEUED } ?: break
            try {
                when (task.mediaDownloadTask.streamProtocol) {
                    StreamProtocol.HLS -> downloadHLS(task)
                    StreamProtocol.MPEG -> downloadMPEG(task, db)
                }
                // Reached only when the download returned normally. A pause, a stop or a failure
                // throws past it.
                finish(db, task)
            } catch (e: MpegRepairmentFailureException) {
                // The file cannot be used, so it is removed and the task counts as stopped.
                File(task.mediaDownloadTask.file).delete()
                task.state.value = TaskState.STOPPED
            } catch (e: Exception) {
                // Paused (its resume point is kept) or stopped (its file is gone).
            }
            // Every task leaves the queue after one attempt, whatever its outcome.
            release(task)
        }
        // Tasks paused while still waiting never became current. They are released here, so they
        // are stored too.
        _queriesList.value.filter { it.state.value == TaskState.PAUSED }.forEach(::release)
    }

    /** Records the episode's file as saved for offline viewing in its quality. */
    private suspend fun finish(db: AppDatabase, task: EnqueuedTask) = with(task.mediaDownloadTask) {
        // An episode missing from the database gets no record, but the task still finishes.
        db.episodeDao().getEpisodeByUid(uid)?.let { episode ->
            db.episodeDao().updateEpisodes(episode.copy(offlineVideos = episode.offlineVideos.orEmpty() + (quality to file)))
        }
        // Emitted before FINISHED, so anything reacting to FINISHED reads progress 1.
        task.progressState.emit(1f)
        task.state.emit(TaskState.FINISHED)
    }

    /** Takes the task out of the queue; a paused one is stored. */
    private fun release(task: EnqueuedTask) {
        // The pause collector stores the task on this FINISHED emission. It must therefore come
        // before the collector is cancelled below.
        if (task.state.value == TaskState.PAUSED) task.state.value = TaskState.FINISHED
        pauseCollectors.remove(task)?.cancel()
        _queriesList.update { it - task }
    }

    /** Downloads a whole file with a ranged GET, resuming after the bytes already on disk. */
    private suspend fun downloadMPEG(task: EnqueuedTask, db: AppDatabase) {
        // The result of mkdirs is ignored. A missing folder shows up as a FileNotFoundException
        // when the stream opens.
        val file = File(task.mediaDownloadTask.file).apply { parentFile?.mkdirs() }
        // The bytes already on disk from a pause, or 0 for a fresh download.
        var downloadedBytes = task.mediaDownloadTask.pauseData?.bytes ?: 0L
        // Appends only when resuming. Otherwise an old file at the same path is overwritten.
        val fos = FileOutputStream(file, downloadedBytes > 0)
        try {
            // The Range header is sent even from byte 0. resumeOffset copes with a 200 reply.
            okHttpClient.newCall(
                Request.Builder().url(task.mediaDownloadTask.url).addHeader("Range", "bytes=$downloadedBytes-").build()
            ).execute().use { response ->
                downloadedBytes = resumeOffset(response, fos, downloadedBytes)
                // For example, 4 000 bytes resumed plus a 6 000-byte body gives a total of 10 000,
                // so progress starts at 0.4.
                val total = downloadedBytes + response.body.contentLength()
                response.body.byteStream().use { input ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = input.read(buffer)
                    while (read != -1) {
                        // The state is checked between reads, so a pause or stop takes effect
                        // within one buffer.
                        when (task.state.value) {
                            // The partial file stays, and the catch below keeps its resume point.
                            TaskState.PAUSED -> throw ForcedInterruptionException()
                            TaskState.STOPPED -> {
                                // Closed before the delete, so a stopped task keeps no partial
                                // file.
                                fos.close()
                                file.delete()
                                throw ForcedInterruptionException()
                            }
                            else -> Unit
                        }
                        fos.write(buffer, 0, read)
                        downloadedBytes += read
                        task.progressState.emit(downloadedBytes.toFloat() / total)
                        read = input.read(buffer)
                    }
                }
            }
            fos.close()
        } catch (e: Exception) {
            // A stopped task's file is gone, so no resume point is kept for it.
            if (task.state.value != TaskState.STOPPED) {
                preparePausing(fos, task, downloadedBytes, 0)
                // A user pause already has its collector from pauseTask. Any other failure sets
                // one up here, so a network error becomes a stored pause.
                if (e !is ForcedInterruptionException) pauseEnqueuedTask(db, task)
            }
            // Rethrown so runQueue skips finish and releases the task.
            throw e
        }
    }
}
