/*
 * Checks two video sources. Both follow the same sequence: find a title's id with search, list its
 * acting teams, then list that team's episodes. The contentUid passed in is copied onto every
 * episode.
 */
package org.pritedex.data.content

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Quality
import org.pritedex.data.content.anime.animelib.AnimeLibRepository
import org.pritedex.data.content.anime.libria.LibriaRepository
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentSourcesTest {
    /**
     * Builds the Content a source searches with; only the English name and the year vary.
     */
    private fun title(enName: String, year: String? = "2026") =
        Content(name = enName, enName = enName, image = "", type = ContentType.ANIME, shikimoriId = 1, releaseYear = year)

    @Test
    fun aniLibriaGivesHlsEpisodesWithTheirOpenings() = runBlocking {
        val id = LibriaRepository.search(title("Steel Harbor"))!!
        val team = LibriaRepository.teams(id).single()
        // The given contentUid of 7 is copied onto each returned episode.
        val episodes = LibriaRepository.episodes(id, team, contentUid = 7)
        assertEquals(listOf(1, 2, 3), episodes.map { it.episode })
        assertEquals("https://cache.libria.example/videos/9301/2/1080/index.m3u8", episodes[1].videos[Quality.FHD])
        // The episode offers three qualities, each with its own HLS playlist.
        assertEquals(setOf(Quality.SD, Quality.HD, Quality.FHD), episodes[1].videos.keys)
        // Opening markers arrive as a start and end pair.
        assertEquals(1_000L to 3_000L, episodes[1].videoMarkers)
        assertEquals("AniLibria" to 7L, episodes[1].source to episodes[1].contentUid)
        // A title whose episodes have no opening markers gives null for the markers.
        assertNull(LibriaRepository.episodes(LibriaRepository.search(title("Tea at the Edge"))!!, team, 7)[0].videoMarkers)
        // A title the source does not carry gives a null id.
        assertNull(LibriaRepository.search(title("Moss and Iron")))
    }

    @Test
    fun animeLibGivesEachTeamItsOwnFiles() = runBlocking {
        val id = AnimeLibRepository.search(title("Steel Harbor"))!!
        val teams = AnimeLibRepository.teams(id)
        // The source lists two teams in this order.
        assertEquals(listOf("Harbor Subs", "Night Shift Voices"), teams.map(ActingTeam::name))
        val episodes = AnimeLibRepository.episodes(id, teams[1], contentUid = 7)
        assertEquals(listOf(1, 2, 3), episodes.map { it.episode })
        // Each team has its own MP4 files per quality, with the team's name in the path.
        assertEquals(
            mapOf(Quality.SD to "https://video.animelib.example/1001--steel-harbor/2/night-shift-voices/480.mp4",
                Quality.HD to "https://video.animelib.example/1001--steel-harbor/2/night-shift-voices/720.mp4"),
            episodes[1].videos,
        )
        // This title exists in the catalogue but not in this source, so search gives null.
        assertNull(AnimeLibRepository.search(title("Paper Lanterns")))
    }
}
