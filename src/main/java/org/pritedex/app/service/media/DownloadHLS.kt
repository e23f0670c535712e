/*
 * Downloads an HLS stream into one file. It parses the playlist, then fetches each fragment in
 * order and appends its bytes through a single append-mode stream. Saved pause data skips
 * fragments before the saved fragment index and resumes that fragment from the saved byte offset
 * using a Range header. The task state is checked on every buffer read: a pause saves the
 * position, a stop deletes the file, and any other error saves the position and pauses the task.
 * After the last fragment the state becomes CONVERTING and the file is repaired.
 */
package org.pritedex.app.service.media

import java.io.File
import java.io.FileOutputStream

import okhttp3.Request

import org.pritedex.app.App
import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.core.media.HlsParser
import org.pritedex.core.media.MpegTools

@Throws(
    DownloadsServiceHelper.ForcedInterruptionException::class,
    DownloadsServiceHelper.MpegRepairmentFailureException::class
)
internal suspend fun downloadHLS(enqueuedTask: EnqueuedTask){
    with(enqueuedTask.mediaDownloadTask) {
        var downloadedBytes = 0L
        // Only the saved byte offset matters, and only for the paused fragment; downloadedBytes is
        // still zero here, so a task without pause data starts with no resume offset.
        var repairedBytes = pauseData?.bytes ?: downloadedBytes

        val file = File(file)
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()

        // A playlist that fails to load pauses the task too, so a resumed one keeps its resume point.
        val list = try { HlsParser.parseUrl(url) } catch (e: Exception) {
            DownloadsServiceHelper.pauseEnqueuedTask(App.appDatabase, enqueuedTask)
            throw e
        }
        // Append mode makes every fragment, and any resumed remainder, land after the existing
        // content; the stream is handed to preparePausing on pause or failure and closed on stop.
        val fos = FileOutputStream(file, true)
        list.forEachIndexed { idx, fragmentUrl ->
            // Fragments before the paused one are already in the file
            if (pauseData?.fragment == null || pauseData.fragment <= idx) {
                // Only the paused fragment resumes partway: with a saved fragment 3 and 4096
                // bytes, fragment 3 requests from byte 4096 and fragments 4 onward request from 0.
                val repairNeeded = repairedBytes > 0 && pauseData?.fragment == idx
                // Progress counts whole fragments, so every chunk of index 4 in a 10-item list
                // reports 5/10 = 0.5.
                val progress = (idx + 1).toFloat() / list.size
                downloadedBytes = if (repairNeeded) repairedBytes else 0
                try {
                    val response = DownloadsServiceHelper.okHttpClient.newCall(Request.Builder()
                        .url(fragmentUrl)
                        .addHeader("Range", "bytes=$downloadedBytes-")
                        .build()).execute()
                    // The offset returned by resumeOffset replaces the requested one and becomes
                    // the count that later pause data saves.
                    downloadedBytes = DownloadsServiceHelper.resumeOffset(response, fos, downloadedBytes)
                    response.body.byteStream().buffered(DEFAULT_BUFFER_SIZE).use { input ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var bytesRead = input.read(buffer)
                        while (bytesRead != -1) {
                            when(enqueuedTask.state.value){
                                TaskState.PAUSED ->{
                                    DownloadsServiceHelper.preparePausing(
                                        fos = fos,
                                        task = enqueuedTask,
                                        downloadedBytes = downloadedBytes,
                                        lastValidFragment = idx
                                    )
                                    throw DownloadsServiceHelper.ForcedInterruptionException()
                                }
                                TaskState.STOPPED ->{
                                    input.close()
                                    fos.flush()
                                    fos.close()
                                    if (file.exists()) file.delete()
                                    throw DownloadsServiceHelper.ForcedInterruptionException()
                                }
                                else -> {
                                    downloadedBytes += bytesRead
                                }
                            }
                            // The write comes after the state check, so a chunk read just before a
                            // pause or stop is neither written nor counted.
                            fos.write(buffer, 0, bytesRead)
                            bytesRead = input.read(buffer)
                            enqueuedTask.progressState.emit(progress)
                        }
                        fos.flush()
                    }
                }
                catch (e: Exception){
                    DownloadsServiceHelper.preparePausing(
                        fos = fos,
                        task = enqueuedTask,
                        downloadedBytes = downloadedBytes,
                        lastValidFragment = idx
                    )
                    // Any other failure than a pause or stop, such as network or IO, turns the task
                    // into a paused one so it can resume from the saved offset.
                    if (enqueuedTask.state.value == TaskState.ENQUEUED) {
                        DownloadsServiceHelper.pauseEnqueuedTask(App.appDatabase, enqueuedTask)
                    }
                    throw e
                }
            }
        }
        fos.close()
        enqueuedTask.state.emit(TaskState.CONVERTING)
        // this.file is the stored path string, because the local File shadows it; a failed repair
        // surfaces as MpegRepairmentFailureException thrown from the callback.
        MpegTools.repairMpeg(this.file){ isSuccessful ->
            if (!isSuccessful){
                throw DownloadsServiceHelper.MpegRepairmentFailureException()
            }
        }
    }
}
