/*
 * schedule fetches the week's feed once per collection and maps each entry to a ScheduleEntry,
 * with no dispatcher set here.
 */
package org.pritedex.data.pritedex

import fuel.httpGet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import org.pritedex.core.model.ScheduleEntry

object PriteDexRepository {
    private const val API_ENDPOINT = "https://api.app.example/v2"
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /** The week's releases. */
    fun schedule(): Flow<List<ScheduleEntry>> = flow {
        val response = "$API_ENDPOINT/anime/schedule".httpGet()
        // Each response's first component is the anime. Its Russian name falls back to name when
        // empty, and start..end spans its release.
        emit(json.decodeFromString<List<PriteDexAnimeResponse>>(response.body).map { (anime) ->
            ScheduleEntry(
                shikimoriId = anime.shikimoriId,
                name = anime.russianName.ifEmpty { anime.name },
                image = anime.image,
                releaseRange = anime.schedule.start..anime.schedule.end,
            )
        })
    }
}
