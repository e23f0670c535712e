/*
 * search turns a title's English name into the slug of AnimeLib's first hit, and that slug is the
 * id that teams and episodes take. Both go through details, which fetches the episode list and
 * then each episode by id, one request per episode. This is needed because only the lookup by id
 * carries the players. As a result, every call to teams or episodes repeats all of these requests.
 */
package org.pritedex.data.content.anime.animelib

import fuel.httpGet
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.core.model.StreamProtocol
import org.pritedex.data.content.AbstractContentRepository
import org.pritedex.core.model.Quality as VideoQuality

/** AnimeLib: several teams a title, each with its own video files. */
object AnimeLibRepository : AbstractContentRepository() {
    private const val API_ENDPOINT = "https://api.animelib.example/api"

    override val name = "AnimeLib"
    override val streamProtocol = StreamProtocol.MPEG

    override suspend fun search(content: Content): String? {
        val response = "$API_ENDPOINT/anime".httpGet(listOf("q" to content.enName))
        // Only the first hit is taken; no hits give null.
        return json.decodeFromString<AnimeLibData<List<SearchObject>>>(response.body).data.firstOrNull()?.slugUrl
    }

    /**
     * A team found in several episodes appears once, as its first occurrence by id.
     */
    override suspend fun teams(id: String): List<ActingTeam> =
        details(id).flatMap { it.players }.map { it.team }.distinctBy { it.id }.map { ActingTeam(it.name, it.cover.thumbnail) }

    /**
     * Episodes that have no player for this team, matched by name, are skipped. A number that is
     * not an integer, such as "12.5", throws NumberFormatException. A player without video gets an
     * empty map.
     */
    override suspend fun episodes(id: String, team: ActingTeam, contentUid: Long): List<EpisodeEntity> =
        details(id).mapNotNull { episode ->
            val player = episode.players.firstOrNull { it.team.name == team.name } ?: return@mapNotNull null
            EpisodeEntity(
                contentUid = contentUid,
                source = name,
                actingTeamName = team.name,
                actingTeamIcon = team.icon,
                name = episode.name,
                episode = episode.number.toInt(),
                videos = player.video?.quality.orEmpty().associate { VideoQuality.valueOfInt(it.quality) to it.href },
            )
        }

    /** Every episode of the title, each with its players. */
    private suspend fun details(slug: String): List<AnimeLibEpisode> {
        // The list answer's episodes carry no players, so each one is fetched again by id, one
        // after another in list order.
        val list = "$API_ENDPOINT/episodes".httpGet(listOf("anime_id" to slug))
        return json.decodeFromString<AnimeLibData<List<AnimeLibEpisode>>>(list.body).data.map {
            json.decodeFromString<AnimeLibData<AnimeLibEpisode>>("$API_ENDPOINT/episodes/${it.id}".httpGet().body).data
        }
    }
}
