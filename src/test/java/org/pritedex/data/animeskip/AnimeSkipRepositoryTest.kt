/*
 * Checks the AnimeSkip flow end to end: signing in for a client key, checking that key, finding a
 * show and reading its episodes' timestamps. Each call returns a flow whose first value is the
 * result.
 */
package org.pritedex.data.animeskip

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnimeSkipRepositoryTest {
    @Test
    fun signInGivesAKeyThatOpensTheTimestamps() = runBlocking {
        // A wrong password gives null rather than throwing.
        assertNull(AnimeSkipRepository.requestClientKey("harbor.viewer", "wrong").first())
        val key = AnimeSkipRepository.requestClientKey("harbor.viewer", "lantern-42").first()!!
        assertTrue(AnimeSkipRepository.checkClientKeyValidity(key).first())
        // An unknown key is reported as not valid.
        assertFalse(AnimeSkipRepository.checkClientKeyValidity("0123456789abcdef").first())

        // The search must match exactly one show for single() to pass.
        val show = AnimeSkipRepository.searchShows(key, "steel harbor").first().single()
        val episodes = AnimeSkipRepository.findEpisodes(key, show.id).first()
        assertEquals(24, episodes.size)
        // The first episode has two timestamps, each given as its position and the name of its
        // type.
        assertEquals(listOf(84.5 to "Intro", 174.5 to "Canon"), episodes[0].timestamps.map { it.at to it.type.name })
    }
}
