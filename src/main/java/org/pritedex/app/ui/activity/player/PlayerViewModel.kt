package org.pritedex.app.ui.activity.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.core.db.AppDatabase
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.Quality
import org.pritedex.data.animeskip.AnimeSkipRepository

/**
 * Plays the episodes of one team of a title, starting with the episode whose row uid is [id] and
 * whose number is [state]; [title], [cover], [text] (the team) and [chapterName] (the episode's
 * name) describe what plays. Owns [player] and releases it when cleared.
 */
@HiltViewModel(assistedFactory = PlayerViewModel.PlayerViewModelFactory::class)
class PlayerViewModel @AssistedInject constructor(
    @Assisted private val id: Long,
    @Assisted("title") val title: String,
    @Assisted("cover") private val cover: String,
    @Assisted("text") val text: String,
    @Assisted("chapterName") val chapterName: String,
    @Assisted private val state: Int,
    @Assisted val player: ExoPlayer,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    private val db = AppDatabase.getAppDataBase(context)!!

    /** The team's episodes, in the player's order. */
    var playlist by mutableStateOf<List<EpisodeEntity>>(emptyList())
        private set
    var bottomSheetVisibilityState by mutableStateOf(false)
    var isPlaying by mutableStateOf(false)
        private set
    var isBuffering by mutableStateOf(false)
        private set
    var hasPrevious by mutableStateOf(false)
        private set
    var hasNext by mutableStateOf(false)
        private set
    var currentIndex by mutableIntStateOf(0)
        private set
    private val offline = mutableStateOf(false)

    private var quality by mutableStateOf(Quality.FHD)
    /** Setting it plays every episode in that quality (or the best below it), on at the same position. */
    var currentQuality: Quality
        get() = quality
        set(value) {
            quality = value
            setItems(player.currentMediaItemIndex, player.currentPosition)
        }

    private var speed by mutableFloatStateOf(1f)
    var playbackSpeed: Float
        get() = speed
        set(value) {
            speed = value
            player.setPlaybackSpeed(value)
        }

    /** Each episode's opening (start to end, in ms) by the episode's uid. */
    private var openings = emptyMap<Int, Pair<Long, Long>>()

    init {
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                isPlaying = player.playWhenReady
                isBuffering = player.playbackState == Player.STATE_BUFFERING
                hasPrevious = player.hasPreviousMediaItem()
                hasNext = player.hasNextMediaItem()
                currentIndex = player.currentMediaItemIndex
                offline.value = player.currentMediaItem?.localConfiguration?.uri?.scheme == "file"
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (!isPlaying) storeWatchData(player.currentMediaItemIndex, player.currentPosition)
            }

            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (oldPosition.mediaItemIndex != newPosition.mediaItemIndex) storeWatchData(oldPosition.mediaItemIndex, oldPosition.positionMs)
            }
        })
        viewModelScope.launch {
            val stored = withContext(Dispatchers.IO) {
                val start = db.episodeDao().getEpisodeByUid(id.toInt())
                start?.let { db.episodeDao().getEpisodes(it.contentUid, it.actingTeamName, it.source).first().sortedBy { it.episode } }
            }
            playlist = stored.orEmpty()
            quality = Quality.valueOfInt(stored(DataStoreScheme.FIELD_DEFAULT_QUALITY))
            // Known before playback starts, so that an opening at the very start is skipped too.
            openings = findOpenings()
            setItems(playlist.indexOfFirst { it.episode == state }.coerceAtLeast(0), playlist.firstOrNull { it.episode == state }?.watchingTime ?: 0)
            player.prepare()
            player.play()
        }
    }

    fun isCurrentItemOffline(): State<Boolean> = offline

    /** The episode's saved file, else its link in the chosen quality or the best below it. */
    private fun mediaItem(episode: EpisodeEntity): MediaItem {
        val file = episode.offlineVideos?.let { it[quality] ?: it.values.firstOrNull() }
        val online = episode.videos.keys.filter { it <= quality }.maxOrNull() ?: episode.videos.keys.minOrNull()
        val uri = file?.let { Uri.fromFile(File(it)) } ?: Uri.parse(online?.let(episode.videos::getValue).orEmpty())
        return MediaItem.Builder().setMediaId(episode.uid.toString()).setUri(uri).setMediaMetadata(
            MediaMetadata.Builder().setTitle(title).setArtist(text).setArtworkUri(Uri.parse(cover))
                .setSubtitle(episode.name).setTrackNumber(episode.episode).build()
        ).build()
    }

    private fun setItems(index: Int, positionMs: Long) {
        if (playlist.isEmpty()) return
        player.setMediaItems(playlist.map(::mediaItem), index, positionMs)
        scheduleOpeningSkips()
    }

    private suspend fun <T> stored(field: DataStoreScheme.Field<T>): T = AppDataStore.read(context, field.key).first() ?: field.defaultValue

    /** The openings that the source gives, or AnimeSkip's when it is on and signed in; none when skipping is off. */
    private suspend fun findOpenings(): Map<Int, Pair<Long, Long>> {
        if (!stored(DataStoreScheme.FIELD_OPENING_SKIP)) return emptyMap()
        val given = playlist.mapNotNull { episode -> episode.videoMarkers?.let { episode.uid!! to it } }.toMap()
        val useAnimeSkip = stored(DataStoreScheme.FIELD_USE_ANIMESKIP)
        val key = AppDataStore.read(context, DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID).first()
        if (!useAnimeSkip || key.isNullOrEmpty() || playlist.all { it.uid in given }) return given
        val skipped = runCatching {
            // AnimeSkip knows shows by their English names.
            val name = db.contentDao().all().first().firstOrNull { it.uid == playlist.first().contentUid }?.enName ?: title
            val show = AnimeSkipRepository.searchShows(key, name).first().firstOrNull() ?: return given
            AnimeSkipRepository.findEpisodes(key, show.id).first().mapNotNull { found ->
                val times = found.timestamps.sortedBy { it.at }
                val intro = times.indexOfFirst { it.type.name == "Intro" }
                val episode = playlist.firstOrNull { it.episode.toString() == found.number }
                if (intro < 0 || intro == times.lastIndex || episode == null) null
                else episode.uid!! to ((times[intro].at * 1000).toLong() to (times[intro + 1].at * 1000).toLong())
            }.toMap()
        }.getOrDefault(emptyMap())
        return skipped + given
    }

    /** A message at each opening's start that seeks to its end, kept to fire on each pass. */
    private fun scheduleOpeningSkips() {
        playlist.forEachIndexed { index, episode ->
            val (start, end) = openings[episode.uid] ?: return@forEachIndexed
            player.createMessage { _, _ -> player.seekTo(index, end) }
                .setLooper(Looper.getMainLooper()).setPosition(index, start).setDeleteAfterDelivery(false).send()
        }
    }

    /** Stores how far the episode at [index] was watched, its length and the time of watching. */
    private fun storeWatchData(index: Int, positionMs: Long) {
        val uid = playlist.getOrNull(index)?.uid ?: return
        val length = player.currentTimeline.takeIf { index < it.windowCount }?.getWindow(index, Timeline.Window())?.durationMs
        // Not in viewModelScope: the last store comes from onCleared, after that scope is cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            val episode = db.episodeDao().getEpisodeByUid(uid) ?: return@launch
            db.episodeDao().updateEpisodes(episode.copy(
                watchingTime = positionMs, videoLength = length?.takeIf { it > 0 } ?: episode.videoLength,
                viewTimestamp = System.currentTimeMillis(),
            ))
        }
    }

    override fun onCleared() {
        storeWatchData(player.currentMediaItemIndex, player.currentPosition)
        player.release()
    }

    @AssistedFactory
    interface PlayerViewModelFactory {
        fun create(
            id: Long,
            @Assisted("title") title: String,
            @Assisted("cover") cover: String,
            @Assisted("text") text: String,
            @Assisted("chapterName") chapterName: String,
            player: ExoPlayer,
            state: Int,
        ): PlayerViewModel
    }
}
