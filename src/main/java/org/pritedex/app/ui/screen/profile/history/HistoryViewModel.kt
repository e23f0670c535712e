/*
 * Backs the history screen. It joins every episode with every content row in memory each time
 * either table's flow emits. Removing an episode writes it back with no view timestamp, which
 * drops it from the joined list.
 */
package org.pritedex.app.ui.screen.profile.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.entity.relation.EpisodeAndContent

@HiltViewModel
class HistoryViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {
    /**
     * The nullable result of getAppDataBase is forced, so a null would fail when the view model is
     * built.
     */
    private val db = AppDatabase.getAppDataBase(context)!!

    /** The watched episodes with their titles, the last watched first. */
    val history: Flow<List<EpisodeAndContent>> =
        combine(db.episodeDao().all(), db.contentDao().all()) { episodes, contents ->
            val titles = contents.associateBy { it.uid }
            // Episodes never viewed have no timestamp and are left out. Episodes whose content row
            // is absent are left out by mapNotNull. For example, timestamps 300, null and 500 give
            // the order 500, then 300.
            episodes.filter { it.viewTimestamp != null }
                .sortedByDescending { it.viewTimestamp }
                .mapNotNull { episode -> titles[episode.contentUid]?.let { EpisodeAndContent(episode, it) } }
        }

    /** Takes the episode out of the history; what was watched of it stays. */
    fun remove(episode: EpisodeEntity) {
        // The update runs on the IO dispatcher, off the main thread. It stops if the view model is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            db.episodeDao().updateEpisodes(episode.copy(viewTimestamp = null))
        }
    }
}
