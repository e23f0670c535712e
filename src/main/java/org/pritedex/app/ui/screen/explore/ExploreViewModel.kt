package org.pritedex.app.ui.screen.explore

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.ScheduleEntry
import org.pritedex.data.catalog.shikimori.ShikimoriRepository
import org.pritedex.data.pritedex.PriteDexRepository

/**
 * The Explore feeds: popular titles, loaded at once, and the week's schedule, loaded when its feed
 * is first shown.
 */
@HiltViewModel
class ExploreViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {
    enum class Status { Loading, Success, Failure }

    /** How the last load of a feed went; [error] holds the failure. */
    data class ObservationStatus(val status: Status, val error: Throwable? = null)

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing

    private val _populars = MutableStateFlow<List<Content>>(emptyList())
    val populars: StateFlow<List<Content>> = _populars
    private val _popularsObservationStatus = MutableStateFlow(ObservationStatus(Status.Loading))
    val popularsObservationStatus: StateFlow<ObservationStatus> = _popularsObservationStatus

    private val _scheduleFeedList = MutableStateFlow<List<ScheduleEntry>>(emptyList())
    val scheduleFeedList: Flow<List<ScheduleEntry>> = _scheduleFeedList
    private val _scheduleObservationStatus = MutableStateFlow(ObservationStatus(Status.Loading))
    val scheduleObservationStatus: StateFlow<ObservationStatus> = _scheduleObservationStatus

    /** Set once the schedule feed has asked for its data. */
    private var scheduleRequested = false

    /**
     * Populars start loading as soon as the view model exists; the schedule waits for its feed.
     */
    init {
        viewModelScope.launch { loadPopulars() }
    }

    /**
     * With [onlyMissing], loads the schedule and any feed that failed, unless loaded already;
     * otherwise loads again every feed asked for so far, with [refreshing] set meanwhile.
     */
    fun refresh(onlyMissing: Boolean) {
        // An onlyMissing call is how the schedule feed first asks for its data; from then on it
        // joins every refresh.
        if (onlyMissing) scheduleRequested = true
        viewModelScope.launch {
            // Only a full refresh raises refreshing, but it is cleared after either kind.
            if (!onlyMissing) _refreshing.value = true
            // Waits for both loads, so refreshing clears only after both loads' flows complete.
            coroutineScope {
                // With onlyMissing, populars reload only after a Failure. The schedule reloads on
                // anything but Success.
                if (!onlyMissing || _popularsObservationStatus.value.status == Status.Failure) launch { loadPopulars() }
                if (scheduleRequested && (!onlyMissing || _scheduleObservationStatus.value.status != Status.Success)) {
                    launch { load(PriteDexRepository.schedule(), _scheduleFeedList, _scheduleObservationStatus) }
                }
            }
            _refreshing.value = false
        }
    }

    private suspend fun loadPopulars() =
        load(ShikimoriRepository.popular(ContentType.ANIME, POPULARS), _populars, _popularsObservationStatus)

    private suspend fun <T> load(source: Flow<T>, target: MutableStateFlow<T>, status: MutableStateFlow<ObservationStatus>) {
        // A reload after Success keeps Success, so the shown data stays marked loaded. Otherwise
        // the status becomes Loading.
        if (status.value.status != Status.Success) status.value = ObservationStatus(Status.Loading)
        // A failure keeps the last data in target and records the error. Every emitted value sets
        // Success.
        source.catch { status.value = ObservationStatus(Status.Failure, it) }.collect {
            target.value = it
            status.value = ObservationStatus(Status.Success)
        }
    }

    private companion object {
        /**
         * The number of popular titles asked for.
         */
        const val POPULARS = 20
    }
}
