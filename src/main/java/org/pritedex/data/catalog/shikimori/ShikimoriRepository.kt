/*
 * Reads the catalogue with fuel GET requests against the path that path picks for each type.
 * Replies are decoded with a lenient Json, and map turns each ShikimoriTitle into Content. popular
 * and search share titles and differ only in their query parameters. content fetches one title,
 * and related fetches that title's relations. No dispatcher is set, so requests run in the
 * collector's context.
 */
package org.pritedex.data.catalog.shikimori

import fuel.httpGet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentKind
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Rating
import org.pritedex.core.model.ReleaseStatus

/**
 * The catalogue: titles of each [ContentType], mapped to [Content]. Network and decoding failures reach
 * the collector as exceptions.
 */
object ShikimoriRepository {
    private const val API_ENDPOINT = "https://shikimori.one"
    private val json = Json {
        ignoreUnknownKeys = true
        // With coerceInputValues, a null for a field that has a default, such as russian, decodes
        // as that default.
        coerceInputValues = true
    }

    fun popular(type: ContentType, limit: Int): Flow<List<Content>> =
        titles(type, listOf("order" to "popularity", "limit" to limit.toString()))

    fun search(type: ContentType, name: String, limit: Int): Flow<List<Content>> =
        titles(type, listOf("search" to name, "order" to "popularity", "limit" to limit.toString()))

    /** The title, or null when the catalogue has none of that type and id. */
    fun content(type: ContentType, id: Int): Flow<Content?> = flow {
        val response = "$API_ENDPOINT/api/${path(type)}/$id".httpGet()
        // Only a 404 becomes null; any other reply is decoded as a title.
        emit(if (response.statusCode == 404) null else map(json.decodeFromString(response.body), type))
    }

    fun related(type: ContentType, id: Int): Flow<List<Content>> = flow {
        val response = "$API_ENDPOINT/api/${path(type)}/$id/related".httpGet()
        // anime wins over manga, and a relation with neither is dropped. A manga whose kind is in
        // RANOBE_KINDS becomes RANOBE.
        emit(json.decodeFromString<List<ShikimoriRelation>>(response.body).mapNotNull { relation ->
            relation.anime?.let { map(it, ContentType.ANIME) }
                ?: relation.manga?.let { map(it, if (it.kind in RANOBE_KINDS) ContentType.RANOBE else ContentType.MANGA) }
        })
    }

    private fun titles(type: ContentType, parameters: List<Pair<String, String>>): Flow<List<Content>> = flow {
        val response = "$API_ENDPOINT/api/${path(type)}".httpGet(parameters)
        emit(json.decodeFromString<List<ShikimoriTitle>>(response.body).map { map(it, type) })
    }

    private fun path(type: ContentType) = when (type) {
        ContentType.ANIME -> "animes"
        ContentType.MANGA -> "mangas"
        ContentType.RANOBE -> "ranobe"
    }

    private val RANOBE_KINDS = setOf("light_novel", "novel")

    /**
     * The Russian name is used unless it is empty, in which case the original name is used. image
     * is a relative path, so the endpoint is put in front of it. production is the first studio,
     * else the first publisher. releaseYear keeps the first four characters, so "2019-04-06" gives
     * "2019". Anime count episodes and other types count chapters, and only anime keep
     * episodesAired. score arrives as a string: "8.45" gives 8.45, and an unparsable one gives
     * 0.0. Votes become a map from score to count; a repeated score keeps its last count.
     */
    private fun map(title: ShikimoriTitle, type: ContentType) = Content(
        name = title.russian.ifEmpty { title.name },
        enName = title.name,
        description = title.description,
        image = API_ENDPOINT + title.image.original,
        production = (title.studios + title.publishers).firstOrNull()?.name,
        releaseYear = title.airedOn?.take(4),
        type = type,
        kind = when (title.kind) {
            "tv" -> ContentKind.TV
            "movie" -> ContentKind.MOVIE
            "ova" -> ContentKind.OVA
            "ona" -> ContentKind.ONA
            "special" -> ContentKind.SPECIAL
            else -> ContentKind.OTHER
        },
        status = when (title.status) {
            "anons" -> ReleaseStatus.ANNOUNCED
            "ongoing" -> ReleaseStatus.RELEASING
            "released" -> ReleaseStatus.FINISHED
            "paused" -> ReleaseStatus.PAUSED
            "discontinued" -> ReleaseStatus.DISCOUNTED
            else -> ReleaseStatus.UNKNOWN
        },
        episodes = if (type == ContentType.ANIME) title.episodes else title.chapters,
        episodesAired = title.episodesAired.takeIf { type == ContentType.ANIME },
        episodeDuration = title.duration,
        shikimoriId = title.id,
        genres = title.genres.map { it.russian },
        rating = Rating(title.score.toDoubleOrNull() ?: 0.0, title.scores.associate { it.name to it.value }),
    )
}
