/*
 * Checks ShikimoriRepository's four catalogue queries against the Shikimori test data: popular
 * titles, search, lookup by id and related titles. Each call returns a flow, and the test reads
 * its first value. Titles carry a Russian name and an English name.
 */
package org.pritedex.data.catalog.shikimori

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.core.model.ContentKind
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.ReleaseStatus
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShikimoriRepositoryTest {
    @Test
    fun popularTitlesComeInOrderUpToTheLimit() = runBlocking {
        // The limit of 3 keeps the first three titles of the popular order.
        val popular = ShikimoriRepository.popular(ContentType.ANIME, 3).first()
        assertEquals(listOf("Steel Harbor", "Tea at the Edge of the World", "Paper Lanterns"), popular.map { it.enName })
        // name holds the Russian title; enName holds the English one.
        assertEquals("Стальная гавань", popular[0].name)
        assertEquals(ContentKind.TV, popular[0].kind)
        assertEquals(ReleaseStatus.RELEASING, popular[0].status)
        // The image URL is absolute.
        assertEquals("https://shikimori.one/system/animes/original/1001.png", popular[0].image)
    }

    @Test
    fun searchFindsTitlesOfTheTypeByEitherName() = runBlocking {
        // Matches on the English name, and only among titles of the requested type.
        assertEquals(listOf(3001), ShikimoriRepository.search(ContentType.RANOBE, "lantern", 10).first().map { it.shikimoriId })
        // Matches on the Russian name as well.
        assertEquals(listOf(2001), ShikimoriRepository.search(ContentType.MANGA, "гавань", 10).first().map { it.shikimoriId })
        // A query with no match yields an empty list, not null.
        assertEquals(emptyList<Int>(), ShikimoriRepository.search(ContentType.ANIME, "zzqx", 10).first())
    }

    @Test
    fun titleByIdHasItsDetailsAndAnUnknownIdIsNull() = runBlocking {
        val title = ShikimoriRepository.content(ContentType.ANIME, 1002).first()!!
        assertEquals(ContentKind.MOVIE, title.kind)
        assertEquals(listOf("Драма", "Романтика", "Фэнтези"), title.genres)
        assertEquals("Studio Tidewater", title.production)
        // The release year comes back as a String.
        assertEquals("2024", title.releaseYear)
        // The average is compared with a tolerance of 0.001 because it is a Double.
        assertEquals(9.47, title.rating.average, 0.001)
        assertEquals(mapOf(10 to 520, 9 to 300, 8 to 90), title.rating.scores)
        // An id with no title gives null.
        assertNull(ShikimoriRepository.content(ContentType.ANIME, 999).first())
        // An existing anime id asked for as manga also gives null, so the lookup is scoped to the
        // type.
        assertNull(ShikimoriRepository.content(ContentType.MANGA, 1002).first())
    }

    @Test
    fun relatedTitlesKeepTheirOwnTypes() = runBlocking {
        val related = ShikimoriRepository.related(ContentType.ANIME, 1001).first()
        // Related titles keep their own types rather than the queried one, in the order the
        // service lists them.
        assertEquals(listOf(2001 to ContentType.MANGA, 1003 to ContentType.ANIME), related.map { it.shikimoriId to it.type })
        assertEquals(ContentType.RANOBE, ShikimoriRepository.related(ContentType.ANIME, 1002).first().single().type)
    }
}
