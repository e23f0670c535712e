/*
 * Checks the favourites view model's sorting and kind filter against four seeded content rows.
 * Three rows are favourites and one is not. After each change to selectedSortType or selectedKind,
 * the test reads the next emission of fetchFavouriteContents and compares names. So the expected
 * orders below follow from the seeded averages, view timestamps, statuses and kinds.
 */
package org.pritedex.app.ui.screen.favourites

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.core.db.content
import org.pritedex.core.db.emptyAppDatabase
import org.pritedex.core.db.io
import org.pritedex.core.model.ContentKind
import org.pritedex.core.model.ReleaseStatus
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesViewModelTest {
    private val db = emptyAppDatabase()
    private val model = FavouritesViewModel(ApplicationProvider.getApplicationContext())

    /**
     * Reads one emission after each selection change and keeps only the names.
     */
    private fun names() = runBlocking { model.fetchFavouriteContents().first().map { it.name } }

    @Test
    fun favouritesAreSortedAndFilteredAsSelected() {
        io {
            with(db.contentDao()) {
                insertContent(content("Bravo", kind = ContentKind.MOVIE, status = ReleaseStatus.FINISHED, average = 9.1, lastView = 30))
                insertContent(content("Delta", status = ReleaseStatus.ANNOUNCED, average = 6.5, lastView = 40))
                insertContent(content("Alpha", status = ReleaseStatus.RELEASING, average = 8.0, lastView = 20))
                // Not a favourite, so Charlie never appears in any result below.
                insertContent(content("Charlie", favourite = false))
            }
        }

        // The default order here is the reverse of insertion order among favourites: Alpha, then
        // Delta, then Bravo.
        assertEquals(listOf("Alpha", "Delta", "Bravo"), names())
        model.selectedSortType.value = SortType.ALPHABETICAL
        assertEquals(listOf("Alpha", "Bravo", "Delta"), names())
        model.selectedSortType.value = SortType.RATING
        // Highest average first: Bravo 9.1, Alpha 8.0, Delta 6.5.
        assertEquals(listOf("Bravo", "Alpha", "Delta"), names())
        model.selectedSortType.value = SortType.RECENT
        // Most recent view first: Delta 40, Bravo 30, Alpha 20.
        assertEquals(listOf("Delta", "Bravo", "Alpha"), names())
        model.selectedSortType.value = SortType.STATUS
        // Ordered by release status: Delta ANNOUNCED, then Alpha RELEASING, then Bravo FINISHED.
        assertEquals(listOf("Delta", "Alpha", "Bravo"), names())

        // Bravo is a MOVIE and drops out; the STATUS sort chosen above still applies to what
        // remains.
        model.selectedKind.value = ContentKind.TV
        assertEquals(listOf("Delta", "Alpha"), names())
        model.selectedKind.value = ContentKind.OVA
        // No seeded row is an OVA, so the filter yields an empty list rather than falling back to
        // all favourites.
        assertEquals(emptyList<String>(), names())
    }
}
