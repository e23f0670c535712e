/*
 * search maps a title's English name to an AniLibria id. episodes fetches that title and turns its
 * player's episode map into EpisodeEntity rows sorted by number. teams makes no request, because
 * the source itself is its only team.
 */
package org.pritedex.data.content.anime.libria

import fuel.httpGet
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.core.model.Quality
import org.pritedex.core.model.StreamProtocol
import org.pritedex.data.content.AbstractContentRepository

/** AniLibria: one team, its own, with HLS episodes and their openings. */
object LibriaRepository : AbstractContentRepository() {
    private const val API_ENDPOINT = "https://api.anilibria.tv/v3"
    /**
     * These are the keys of an episode's hls map that are read; any other key is dropped.
     */
    private val qualities = mapOf("sd" to Quality.SD, "hd" to Quality.HD, "fhd" to Quality.FHD)

    override val name = "AniLibria"
    override val streamProtocol = StreamProtocol.HLS

    /** Found by its English name; among several, the one of the title's release year. */
    override suspend fun search(content: Content): String? {
        val response = "$API_ENDPOINT/title/search".httpGet(listOf("search" to content.enName))
        val found = json.decodeFromString<LibriaSearchList>(response.body).list
        // A releaseYear of "2019" picks the first hit with year 2019. With no such hit, or with a
        // null releaseYear, the first hit is taken, and no hits give null.
        return (found.firstOrNull { it.year.toString() == content.releaseYear } ?: found.firstOrNull())?.id?.toString()
    }

    override suspend fun teams(id: String) = listOf(ActingTeam(name))

    override suspend fun episodes(id: String, team: ActingTeam, contentUid: Long): List<EpisodeEntity> {
        val response = "$API_ENDPOINT/title".httpGet(listOf("id" to id))
        val player = json.decodeFromString<LibriaTitle>(response.body).player
        return player.list.values.sortedBy { it.episode }.map { episode ->
            val opening = episode.opening
            EpisodeEntity(
                contentUid = contentUid,
                source = name,
                actingTeamName = team.name,
                actingTeamIcon = team.icon,
                name = episode.name,
                episode = episode.episode,
                uploadTimestamp = episode.createdTimestamp * 1000,
                videos = episode.hls.mapNotNull { (key, path) ->
                    qualities[key]?.let { quality -> path?.let { quality to "https://${player.host}$it" } }
                }.toMap(),
                videoMarkers = if (opening?.start != null && opening.stop != null) opening.start * 1000L to opening.stop * 1000L else null,
            )
        }
    }
}
