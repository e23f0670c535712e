package org.pritedex.app.ui.activity.resource

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pritedex.app.service.media.DownloadsServiceHelper
import org.pritedex.app.service.media.model.MediaDownloadTask
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Quality
import org.pritedex.data.catalog.shikimori.ShikimoriRepository
import org.pritedex.data.content.AbstractContentRepository
import org.pritedex.data.content.anime.animelib.AnimeLibRepository
import org.pritedex.data.content.anime.libria.LibriaRepository

/** A title page: the title from the catalogue, its related titles, and its sources' episodes. */
@HiltViewModel
class ResourceViewModel @Inject constructor(@ApplicationContext private val context: Context) : ViewModel() {
    /**
     * Loading until the first result; NotFound when the catalogue has no such title; Failure when
     * loading throws before a title is held.
     */
    enum class Status { Loading, Success, NotFound, Failure }

    /**
     * The app database; the !! throws at construction if none is returned.
     */
    private val db = AppDatabase.getAppDataBase(context)!!

    private val _status = MutableStateFlow(Status.Loading)
    val status: StateFlow<Status> = _status
    private val _content = MutableStateFlow<Content?>(null)
    val content: StateFlow<Content?> = _content
    private val _related = MutableStateFlow<List<Content>>(emptyList())
    val related: StateFlow<List<Content>> = _related
    /** The stored row of the title: its favourite flag and last view. */
    private val _entity = MutableStateFlow<ContentEntity?>(null)
    val entity: StateFlow<ContentEntity?> = _entity

    /** The sources that have the title, with their id for it and their teams. */
    private val _sources = MutableStateFlow<List<Triple<AbstractContentRepository, String, List<ActingTeam>>>?>(null)
    val sources: StateFlow<List<Triple<AbstractContentRepository, String, List<ActingTeam>>>?> = _sources

    /** Loads the title [id] of [type] and stores that it was viewed now. */
    fun load(id: Int, type: ContentType) {
        // A held title is never reloaded, so a rerun after rotation does not store another view;
        // after a failure the title is still unset, so a new call tries again.
        if (_content.value != null) return
        // The states are set on the main thread; only the calls run on IO.
        viewModelScope.launch {
            try {
                // No title sets NotFound and stops there.
                val content = ShikimoriRepository.content(type, id).first() ?: return@launch run { _status.value = Status.NotFound }
                // The row is written before the title is shown, so the favourite button and
                // episodes() find it set.
                _entity.value = withContext(Dispatchers.IO) { store(content) }
                _content.value = content
                _status.value = Status.Success
                // Related titles come last; if only they fail, the page stays and the row stays
                // empty.
                _related.value = ShikimoriRepository.related(type, id).first()
            } catch (e: Exception) {
                // A failure after the title is held leaves Success in place.
                if (_content.value == null) _status.value = Status.Failure
            }
        }
    }

    /** The title's row, made or brought up to date, with the time of this view. */
    private fun store(content: Content): ContentEntity {
        val stored = db.contentDao().getContent(content.shikimoriId, content.type)
        // Catalogue fields are overwritten each time; favourite, notifications and pinned teams
        // are kept from the stored row.
        val entity = ContentEntity(
            uid = stored?.uid ?: 0, name = content.name, enName = content.enName, altNames = content.altNames,
            description = content.description, image = content.image, production = content.production,
            releaseYear = content.releaseYear, type = content.type, kind = content.kind, status = content.status,
            episodes = content.episodes, episodesAired = content.episodesAired, episodeDuration = content.episodeDuration,
            pritedexId = content.pritedexId, shikimoriID = content.shikimoriId, genres = content.genres,
            favourite = stored?.favourite ?: false, episodesNotifications = stored?.episodesNotifications ?: false,
            lastViewTimestamp = System.currentTimeMillis(), pinnedTeams = stored?.pinnedTeams.orEmpty(), rating = content.rating,
        )
        if (stored == null) return entity.copy(uid = db.contentDao().insertContent(entity))
        db.contentDao().updateContent(entity)
        return entity
    }

    fun toggleFavourite() {
        val entity = _entity.value ?: return
        viewModelScope.launch {
            // Built from the row as it was when tapped.
            val changed = entity.copy(favourite = !entity.favourite)
            // The database is written first, so the button only shows a state that was stored.
            withContext(Dispatchers.IO) { db.contentDao().updateContent(changed) }
            _entity.value = changed
        }
    }

    /** Asks each source for the title and its teams. */
    fun loadSources() {
        // Does nothing until the title is loaded.
        val content = _content.value ?: return
        viewModelScope.launch {
            // Null stays until every source has answered, so the sheet shows progress until then.
            _sources.value = withContext(Dispatchers.IO) {
                REPOSITORIES.mapNotNull { repository ->
                    runCatching { repository.search(content)?.let { Triple(repository, it, repository.teams(it)) } }.getOrNull()
                }
            }
        }
    }

    /**
     * The team's episodes from the source, stored with what was already known of each (watch data,
     * saved files), as they stand in the database.
     */
    suspend fun episodes(repository: AbstractContentRepository, team: ActingTeam): Flow<List<EpisodeEntity>> {
        // Must be called only after load has stored the row and loadSources has found this
        // repository, else the !! or first() throws.
        val contentUid = _entity.value!!.uid
        val id = _sources.value!!.first { it.first == repository }.second
        val found = repository.episodes(id, team, contentUid)
        withContext(Dispatchers.IO) {
            // A known episode keeps its stored row, with only its name, videos and markers
            // refreshed; a new one is inserted as found.
            db.episodeDao().insertEpisodes(*found.map { episode ->
                db.episodeDao().getEpisode(contentUid, episode.episode, team.name, repository.name)?.let {
                    it.copy(name = episode.name, videos = episode.videos, videoMarkers = episode.videoMarkers)
                } ?: episode
            }.toTypedArray())
        }
        // The list as stored, so later changes to these rows also reach the flow's collectors.
        return db.episodeDao().getEpisodes(contentUid, team.name, repository.name)
    }

    /** Queues the episode's download in the default quality, or the best below it. */
    fun download(repository: AbstractContentRepository, episode: EpisodeEntity, quality: Quality) {
        val content = _content.value ?: return
        // The best quality not above the default, e.g. with low, mid and high on offer and mid as
        // default, mid; if all are above the default, the lowest; with no videos, nothing is
        // queued.
        val chosen = episode.videos.keys.filter { it <= quality }.maxOrNull() ?: episode.videos.keys.minOrNull() ?: return
        DownloadsServiceHelper.enqueue(context, db, listOf(MediaDownloadTask(
            uid = episode.uid!!, url = episode.videos.getValue(chosen),
            file = File(context.filesDir, "downloads/${episode.uid}-${chosen.quality}.ts").path, quality = chosen,
            streamProtocol = repository.streamProtocol, episodeGroup = episode.actingTeamName,
            mediaEntry = content, contentUid = episode.contentUid,
        )))
    }

    companion object {
        /**
         * Sources are asked, and listed in the sheet, in this order.
         */
        val REPOSITORIES = listOf<AbstractContentRepository>(LibriaRepository, AnimeLibRepository)
    }
}
