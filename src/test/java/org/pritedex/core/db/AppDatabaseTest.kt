/*
 * Round-trips downloads and episodes through the Room database. It checks two things: enum, map
 * and pair fields come back unchanged, and the join queries attach the right content row. Every
 * DAO call runs through io, so it executes off the main thread, where Room refuses to run. Each
 * test creates its content row first, because downloads and episodes point to it by the uid the
 * insert returns.
 */
package org.pritedex.core.db

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.core.entity.DownloadEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.Quality
import org.pritedex.core.model.StreamProtocol
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db = emptyAppDatabase()

    @Test
    fun pausedDownloadIsReadBackWithItsContent() {
        // The insert, the download and the joined read share one io block, so the read sees both
        // rows.
        val stored = io {
            val contentUid = db.contentDao().insertContent(content("Alpha", shikimoriId = 52991))
            db.downloadDao().insertDownload(
                DownloadEntity(
                    url = "https://video.example/52991/1/index.m3u8", file = "/data/52991-1.ts", mpegBytes = 0,
                    hlsFragment = 4, pausedProgress = 0.4f, quality = Quality.HD, streamProtocol = StreamProtocol.HLS,
                    group = "Team A", contentUid = contentUid, episodeUid = 7
                )
            )
            // Returns each stored download paired with the content row its contentUid refers to.
            db.downloadDao().allSingleWithContent()
        }

        val row = stored.single()
        assertEquals(7, row.downloadEntity.episodeUid)
        assertEquals(4, row.downloadEntity.hlsFragment)
        assertEquals(Quality.HD, row.downloadEntity.quality)
        assertEquals(StreamProtocol.HLS, row.downloadEntity.streamProtocol)
        assertEquals("Team A", row.downloadEntity.group)
        // The join pairs the download with the content inserted above, not with some other row.
        assertEquals(row.downloadEntity.contentUid, row.contentEntity.uid)
        assertEquals(52991, row.contentEntity.shikimoriID)
        // The scores map comes from the content helper's default rating, read back through the
        // database.
        assertEquals(mapOf(10 to 3, 7 to 1), row.contentEntity.rating.scores)
    }

    @Test
    fun episodeKeepsOfflineVideosAndWatchData() {
        val episodeDao = db.episodeDao()
        val contentUid = io { db.contentDao().insertContent(content("Alpha")) }
        val episode = EpisodeEntity(
            contentUid = contentUid, source = "AniLibria", actingTeamName = "Team A", episode = 2,
            videos = mapOf(Quality.HD to "https://video.example/2/720.m3u8"), videoMarkers = 1_000L to 90_000L,
        )
        // Stores two episodes that differ only in number, so the lookup below must tell them
        // apart.
        io { episodeDao.insertEpisodes(episode, episode.copy(episode = 3)) }
        val stored = io { episodeDao.getEpisode(contentUid, 2, "Team A", "AniLibria")!! }
        // The uid is assigned by the database on insert, so the expected value is the original
        // with that uid copied in.
        assertEquals(episode.copy(uid = stored.uid), stored)
        // Neither episode has offline videos yet, so the offline query emits an empty list.
        assertEquals(emptyList<Any>(), runBlocking { episodeDao.getOfflineEpisodesWithContent().first() })

        val watched = stored.copy(
            offlineVideos = mapOf(Quality.HD to "/data/2.ts"), watchingTime = 61_000, videoLength = 1_420_000,
            viewTimestamp = 1_700_000_000_000,
        )
        // The update is matched by uid and replaces the offline videos and the watch data.
        io { episodeDao.updateEpisodes(watched) }

        assertEquals(watched, io { episodeDao.getEpisodeByUid(stored.uid!!) })
        // Only episode 2 now has offline videos, so exactly one row comes back, joined to its
        // content.
        val offline = runBlocking { episodeDao.getOfflineEpisodesWithContent().first() }.single()
        assertEquals(watched, offline.episodeEntity)
        assertEquals("Alpha", offline.contentEntity.name)
        // The team name is part of the lookup key, so the same episode under Team B is not found.
        assertNull(io { episodeDao.getEpisode(contentUid, 2, "Team B", "AniLibria") })
    }
}
