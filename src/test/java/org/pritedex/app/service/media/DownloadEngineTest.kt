/*
 * Runs the download service end to end under Robolectric. Each test stores a source's episodes in
 * an empty database and builds a MediaDownloadTask with task. It puts the tasks in the queue with
 * enqueue, then runService takes the started service intent and drives DownloadsService until
 * DownloadsServiceHelper._queriesList is empty. When onFirstProgress is used, it must come after
 * enqueue and before runService, because it reads the one queued task. Results are checked through
 * the DownloadsViewModel flows for paused and offline episodes and through the files on disk. Two
 * tests use their own HttpServer that ignores Range headers, to see what a resume does with whole
 * or failing answers.
 */
package org.pritedex.app.service.media

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.service.media.model.EnqueuedTask
import org.pritedex.app.service.media.model.MediaDownloadTask
import org.pritedex.app.service.media.model.TaskState
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel
import org.pritedex.core.db.content
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.db.io
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.media.HlsParser
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Quality
import org.pritedex.core.util.Util
import org.pritedex.data.content.AbstractContentRepository
import org.pritedex.data.content.anime.animelib.AnimeLibRepository
import org.pritedex.data.content.anime.libria.LibriaRepository
import org.pritedex.stubs.StandInServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {
    /**
     * Built when the test instance is created, and JUnit 4 creates one instance for each test
     * method.
     */
    private val db = emptyAppDatabase()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val model = DownloadsViewModel(context)
    /**
     * Inserted at construction, so every episode and task in a test belongs to this one content
     * row.
     */
    private val contentUid = io { db.contentDao().insertContent(content("Steel Harbor", shikimoriId = 1001)) }
    /**
     * The same title as a Content model, used as the task's mediaEntry; it is mapped from a new
     * entity, not read back from the stored row.
     */
    private val title = Util.mapEntityToContent(content("Steel Harbor", shikimoriId = 1001))

    /** Stores the source's first episode of the title for [team] and makes its download task. */
    private fun task(source: AbstractContentRepository, id: String, team: String, episode: Int = 1) = runBlocking {
        // The index is episode - 1, so episode 2 is the list's second entry; it throws if the
        // source gives fewer episodes.
        val found = source.episodes(id, ActingTeam(team), contentUid)[episode - 1]
        io { db.episodeDao().insertEpisodes(found) }
        // Read back after the insert to get the uid the database gave it; the `!!` fails the test
        // if no row matches this content, number, team and source name.
        val stored = io { db.episodeDao().getEpisode(contentUid, episode, team, source.name)!! }
        // The task always takes the HD video, and getValue throws if the source has none. The file
        // is named by the episode uid with a .ts ending, whatever the protocol.
        MediaDownloadTask(
            uid = stored.uid!!, url = found.videos.getValue(Quality.HD),
            file = File(context.filesDir, "downloads/${stored.uid}.ts").path, quality = Quality.HD,
            streamProtocol = source.streamProtocol, episodeGroup = team, mediaEntry = title, contentUid = contentUid,
        )
    }

    /**
     * join waits for the enqueue job, so the queue holds the tasks before the test goes on.
     */
    private fun enqueue(vararg tasks: MediaDownloadTask) = runBlocking { DownloadsServiceHelper.enqueue(context, db, tasks.toList()).join() }

    /** When a task of the queue first reports progress, sets it [to] PAUSED (as the user does) or STOPPED. */
    private fun onFirstProgress(to: TaskState) {
        // single() fails unless exactly one task is queued, so this is only used after enqueuing
        // one task.
        val task: EnqueuedTask = DownloadsServiceHelper._queriesList.value.single()
        // Unconfined with UNDISPATCHED runs the collector on this thread up to its first
        // suspension, so it is already watching progressState before runService starts the
        // download and cannot miss the first non-zero value.
        CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
            task.progressState.first { it > 0 }
            // PAUSED goes through the view model, as the screen's pause would; STOPPED is written
            // straight into the task's state.
            if (to == TaskState.PAUSED) model.pauseTask(task) else task.state.value = to
        }
    }

    /** Runs the service the app started until its queue is empty. */
    private fun runService() {
        // One 20-second limit covers both the wait for the intent and the wait for the queue.
        val end = System.currentTimeMillis() + 20_000
        // Robolectric records services started through the context instead of running them, so the
        // intent is polled for here.
        var intent = shadowOf(context).nextStartedService
        while (intent == null) {
            check(System.currentTimeMillis() < end) { "No service started" }
            Thread.sleep(10)
            intent = shadowOf(context).nextStartedService
        }
        // Builds the service with that intent and sends it one start command (flags 0, startId 1).
        // The loop below then waits for the queue to drain.
        Robolectric.buildService(DownloadsService::class.java, intent).create().startCommand(0, 1)
        while (DownloadsServiceHelper._queriesList.value.isNotEmpty()) {
            check(System.currentTimeMillis() < end) { "The queue did not empty" }
            Thread.sleep(10)
        }
    }

    /**
     * Parses the playlist at url, fetches each segment and joins them in order: the bytes a
     * complete HLS download should hold. reduce throws if the playlist has no segments.
     */
    private fun segments(url: String) = HlsParser.parseUrl(url).map { URL(it).readBytes() }.reduce(ByteArray::plus)

    /** The one stored paused task, with its title. */
    private fun pausedRow() = runBlocking { model.pausedTasksFlow().first() }.entries.single().let { (content, groups) ->
        content to groups.values.single().single()
    }

    /** A video host of the test's own that ignores ranges: it sends what [answer] gives for a path whole, as 200. */
    private fun hostIgnoringRanges(answer: (String) -> ByteArray) = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // Every path reaches this handler, and it always answers 200 with the whole body, never
        // 206, whatever Range was asked for.
        createContext("/") { exchange ->
            exchange.use {
                val bytes = answer(it.requestURI.path)
                // The length is sent before the body, so the answer has a fixed Content-Length.
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        // Port 0 takes a free port; tests read it back from server.address.port.
        start()
    }

    /**
     * Flattens the offline episodes of every title and group into one list.
     */
    private fun offline() = runBlocking { model.offlineEpisodesFlow().first() }.values.flatMap { it.values.flatten() }

    @Test
    fun episodesAreDownloadedRepairedAndSaved() {
        // One HLS task from LibriaRepository and one MPEG task from AnimeLibRepository share a
        // single queue and a single service run.
        val hls = task(LibriaRepository, "9301", "AniLibria")
        val mpeg = task(AnimeLibRepository, "1001--steel-harbor", "Night Shift Voices", episode = 2)
        enqueue(hls, mpeg)
        runService()

        // The HLS file must equal its segments joined together, and the MPEG file must equal the
        // body of its URL.
        assertArrayEquals(segments(hls.url), File(hls.file).readBytes())
        assertArrayEquals(URL(mpeg.url).readBytes(), File(mpeg.file).readBytes())
        val saved = offline()
        // Compared as a set because this test does not fix the order of offline().
        assertEquals(setOf(mapOf(Quality.HD to hls.file), mapOf(Quality.HD to mpeg.file)), saved.map(EpisodeEntity::offlineVideos).toSet())
        // The size the view model reports for the saved files must equal the sum of their lengths
        // on disk.
        val size = runBlocking { model.calculateEpisodesSize(saved.flatMap { it.offlineVideos!!.values }).first() }
        assertEquals(File(hls.file).length() + File(mpeg.file).length(), size)
    }

    @Test
    fun pausedDownloadIsStoredAndResumesFromItsOffset() {
        val hls = task(LibriaRepository, "9301", "AniLibria")
        enqueue(hls)
        onFirstProgress(TaskState.PAUSED)
        runService()

        val (paused, row) = pausedRow()
        // Paused at the first progress, the row is still at fragment 0 with DEFAULT_BUFFER_SIZE
        // bytes of it written.
        assertEquals(0 to DEFAULT_BUFFER_SIZE.toLong(), row.hlsFragment to row.mpegBytes)
        assertEquals(1f / 3, row.pausedProgress, 0.001f)
        assertTrue(offline().isEmpty())

        model.resumeTasks(context, paused to row)
        runService()
        // StandInServer.requests records host, path and Range. This entry shows the resume asked
        // for the first segment from byte DEFAULT_BUFFER_SIZE onward rather than from 0.
        assertTrue(StandInServer.requests.contains("cache.libria.example/videos/9301/1/720/0.ts bytes=$DEFAULT_BUFFER_SIZE-"))
        assertArrayEquals(segments(hls.url), File(hls.file).readBytes())
        assertEquals(listOf(hls.uid), offline().map { it.uid })
        // Once the resumed download finishes, its paused row is gone.
        assertTrue(runBlocking { model.pausedTasksFlow().first() }.isEmpty())
    }

    @Test
    fun wholeOrFailedFragmentsAreNotAppendedAndPauseTheDownloadAtTheirFragment() {
        // The real first segment, which the local host serves for /0.ts.
        val segment = URL("https://cache.libria.example/videos/9301/1/720/0.ts").readBytes()
        var second = "https://cache.libria.example/videos/9301/1/720/9.ts"
        // Any other path gets a two-entry playlist: 0.ts relative to the host, then the URL in
        // second. second is read on each request, so changing it changes the next playlist served.
        val server = hostIgnoringRanges { path ->
            if (path == "/0.ts") segment else "#EXTM3U\n#EXTINF:2.0,\n0.ts\n#EXTINF:2.0,\n$second\n#EXT-X-ENDLIST\n".toByteArray()
        }
        val hls = task(LibriaRepository, "9301", "AniLibria").copy(url = "http://localhost:${server.address.port}/index.m3u8")
        enqueue(hls)
        onFirstProgress(TaskState.PAUSED)
        // Pauses while the first fragment is under way, leaving a partial first fragment on disk.
        runService()

        // Resumed, the first fragment comes whole; the second is not found, then its host is unknown.
        for (url in listOf(second, "https://unknown.example/1.ts")) {
            second = url
            model.resumeTasks(context, pausedRow())
            runService()
            // After each failed resume the row is at fragment 1 with 0 bytes. The whole first
            // fragment replaced the partial one rather than being appended to it, and the failed
            // second fragment added nothing.
            assertEquals(1 to 0L, pausedRow().second.let { it.hlsFragment to it.mpegBytes })
            assertArrayEquals(segment, File(hls.file).readBytes())
        }
        // Resumed while the playlist cannot be had, it stays stored as it was.
        server.stop(0)
        model.resumeTasks(context, pausedRow())
        runService()
        assertEquals(1 to 0L, pausedRow().second.let { it.hlsFragment to it.mpegBytes })
    }

    @Test
    fun aWholeFileOnResumeOrAnErrorPageIsNotAppendedToAnMpegDownload() {
        val whole = task(AnimeLibRepository, "1001--steel-harbor", "Harbor Subs")
        val bytes = URL(whole.url).readBytes()
        // Sends the whole file on every request, including the resume's ranged one.
        val server = hostIgnoringRanges { bytes }
        enqueue(whole.copy(url = "http://localhost:${server.address.port}/1.mp4"))
        onFirstProgress(TaskState.PAUSED)
        runService()
        model.resumeTasks(context, pausedRow())
        runService()
        // The file holds the bytes exactly once, so the whole answer to the ranged resume was not
        // appended after the part already written.
        assertArrayEquals(bytes, File(whole.file).readBytes())
        server.stop(0)

        val missing = task(AnimeLibRepository, "1001--steel-harbor", "Harbor Subs", episode = 2)
        // This URL is expected to fail; the check below needs its error answer to add nothing to
        // the file.
        enqueue(missing.copy(url = whole.url.replace("720.mp4", "1080.mp4")))
        runService()
        // The failed download is stored as the only paused row (the first task finished), with 0
        // bytes written.
        assertEquals(0L, pausedRow().second.mpegBytes)
        assertEquals(0L, File(missing.file).length())
    }

    @Test
    fun stoppedAndCancelledDownloadsLeaveNothing() {
        val stopped = task(LibriaRepository, "9301", "AniLibria")
        enqueue(stopped)
        onFirstProgress(TaskState.STOPPED)
        runService()
        // A stopped download deletes its file and marks nothing offline.
        assertFalse(File(stopped.file).exists())
        assertTrue(offline().isEmpty())

        val paused = task(AnimeLibRepository, "1001--steel-harbor", "Harbor Subs")
        enqueue(paused)
        onFirstProgress(TaskState.PAUSED)
        runService()
        assertTrue(File(paused.file).exists())
        model.cancelAllPausedTasks()
        val end = System.currentTimeMillis() + 5_000
        // The cancel finishes later, so the download table is polled until it is empty, within 5
        // seconds, before the file is checked.
        while (io { db.downloadDao().allSingle() }.isNotEmpty()) check(System.currentTimeMillis() < end)
        assertFalse(File(paused.file).exists())
    }
}
