/*
 * Checks the weekly release schedule: which titles it holds, and the timing of the first one.
 * releaseRange is read as a span of epoch milliseconds.
 */
package org.pritedex.data.pritedex

import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriteDexRepositoryTest {
    @Test
    fun scheduleHoldsThisWeeksReleases() = runBlocking {
        val schedule = PriteDexRepository.schedule().first()
        assertEquals(listOf(1001, 1004, 1006), schedule.map { it.shikimoriId })
        val release = schedule.first()
        // The range start is in epoch milliseconds and is read in UTC.
        val start = Instant.ofEpochMilli(release.releaseRange.first).atZone(ZoneOffset.UTC)
        assertEquals(DayOfWeek.SATURDAY, start.dayOfWeek)
        // 15:30 UTC, written as minutes since midnight: 15 × 60 + 30 = 930.
        assertEquals(15 * 60 + 30, start.hour * 60 + start.minute)
        // The release window is 24 minutes long.
        assertEquals(24 * 60_000L, release.releaseRange.last - release.releaseRange.first)
        assertEquals("Стальная гавань", release.name)
    }
}
