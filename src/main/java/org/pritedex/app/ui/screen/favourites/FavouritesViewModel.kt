package org.pritedex.app.ui.screen.favourites

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentKind
import org.pritedex.core.util.Util

/**
 * ViewModel for the Favourites screen. This class is responsible for
 * fetching and managing the state of the content marked as favorite by the user.
 *
 * @constructor Creates an instance of [FavouritesViewModel].
 * @param context The application context, used to access the app's database.
 */
@HiltViewModel
class FavouritesViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {
    /** The database instance used to fetch the data. */
    private val db = AppDatabase.getAppDataBase(context)!!

    /** The state that holds the selected sort type. */
    val selectedSortType: MutableState<SortType> = mutableStateOf(SortType.DEFAULT)

    /** The state that holds the selected content kind/type. */
    val selectedKind: MutableState<ContentKind?> = mutableStateOf<ContentKind?>(null)

    /**
     * Fetches all content that has been marked as a favourite from the database,
     * sorted by the selected sort type and filtered by the selected kind.
     *
     * @return A [Flow] that emits a list of [Content] objects.
     */
    fun fetchFavouriteContents(): Flow<List<Content>> {
        return db.contentDao().getFavourites()
            .map { favouritesList ->
                when(selectedSortType.value) {
                    // Reversing the DAO order puts the last stored row first.
                    SortType.DEFAULT -> favouritesList.reversed()
                    // Ascending order, so names run A to Z; ties keep their database order
                    // because sortedBy is stable.
                    SortType.ALPHABETICAL -> favouritesList.sortedBy { it.name }
                    SortType.RATING -> favouritesList.sortedByDescending { it.rating.average }
                    SortType.STATUS -> favouritesList.sortedByDescending { it.status.ordinal }
                    // The largest timestamp sorts first, so the most recently viewed item leads.
                    SortType.RECENT -> favouritesList.sortedByDescending { it.lastViewTimestamp }
                }
            }
            .map { favouritesList ->
                if (selectedKind.value != null) {
                    // selectedKind.value is read again for each element and on each emission, so a
                    // kind changed mid-stream takes effect from then on; a null kind means no
                    // filtering.
                    favouritesList.filter { it.kind == selectedKind.value }
                } else {
                    favouritesList
                }
            }.map { filteredList ->
                filteredList.map { Util.mapEntityToContent(it) }
            }
    }
}
