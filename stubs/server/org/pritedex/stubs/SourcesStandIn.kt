/*
 * Stand-in for the two content sources and their video hosts, from stubs/data/sources.json:
 * AniLibria (title search, a title's episodes with their HLS links and openings; HLS master and
 * media playlists and MPEG-TS segments) and AnimeLib (search, episodes, each episode's teams and
 * their MPEG files). Videos are made from the episode: three two-second segments per quality.
 */
package org.pritedex.stubs

import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SourcesStandIn(data: JsonObject) {
    private val libria = data["anilibria"]!!.jsonArray.map { it.jsonObject }
    private val animelib = data["animelib"]!!.jsonArray.map { it.jsonObject }
    private val qualities = mapOf("sd" to 480, "hd" to 720, "fhd" to 1080)

    private fun matches(title: JsonObject, search: String?) =
        search != null && title.string("name")!!.lowercase(Locale.ROOT).contains(search.lowercase(Locale.ROOT))

    fun libriaApi(request: StandInRequest): StandInResponse = when (request.path) {
        "/v3/title/search" -> StandInResponse.json(buildJsonObject {
            put("list", JsonArray(libria.filter { matches(it, request.query["search"]) }.map { title ->
                buildJsonObject {
                    put("id", title.int("id"))
                    put("type", buildJsonObject { put("value", "TV") })
                    put("year", title.int("year"))
                    put("is_ongoing", title["ongoing"]!!.jsonPrimitive.boolean)
                }
            }))
        })
        "/v3/title" -> libria.firstOrNull { it.int("id").toString() == request.query["id"] }
            ?.let { StandInResponse.json(libriaTitle(it)) } ?: StandInResponse.notFound()
        else -> StandInResponse.notFound()
    }

    private fun libriaTitle(title: JsonObject) = buildJsonObject {
        val id = title.int("id")
        put("id", id)
        put("player", buildJsonObject {
            put("host", "cache.libria.example")
            put("list", buildJsonObject {
                for (episode in 1..title.int("episodes")) put(episode.toString(), buildJsonObject {
                    put("episode", episode)
                    put("name", "Episode $episode")
                    put("created_timestamp", 1_760_000_000L + episode * 604_800L)
                    put("opening", title["opening"] ?: JsonNull)
                    put("hls", buildJsonObject {
                        qualities.forEach { (name, lines) -> put(name, "/videos/$id/$episode/$lines/index.m3u8") }
                    })
                })
            })
        })
    }

    /** Playlists and segments: /videos/{title}/{episode}/master.m3u8, …/{lines}/index.m3u8, …/{lines}/{n}.ts */
    fun libriaVideos(request: StandInRequest): StandInResponse {
        val parts = request.path.trim('/').split('/')
        if (parts.size !in 4..5 || parts[0] != "videos") return StandInResponse.notFound()
        val title = libria.firstOrNull { it.int("id").toString() == parts[1] } ?: return StandInResponse.notFound()
        val episode = parts[2].toIntOrNull()?.takeIf { it in 1..title.int("episodes") } ?: return StandInResponse.notFound()
        if (parts.size == 4) {
            if (parts[3] != "master.m3u8") return StandInResponse.notFound()
            return playlist("#EXTM3U\n" + qualities.values.joinToString("") {
                "#EXT-X-STREAM-INF:BANDWIDTH=${it * 1000},CODECS=\"mp4a.40.2\"\n$it/index.m3u8\n"
            })
        }
        val lines = parts[3].toIntOrNull()?.takeIf { it in qualities.values } ?: return StandInResponse.notFound()
        val seed = (title.int("id") * 100 + episode) * 10_000 + lines
        return when (val file = parts[4]) {
            "index.m3u8" -> playlist(
                "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                    (0 until SEGMENTS).joinToString("") { "#EXTINF:2.0,\n$it.ts\n" } + "#EXT-X-ENDLIST\n"
            )
            else -> file.removeSuffix(".ts").toIntOrNull()?.takeIf { it in 0 until SEGMENTS }
                ?.let { StandInResponse(200, MpegTs.segment(seed, it * 2.0, 2.0), "video/mp2t") }
                ?: StandInResponse.notFound()
        }
    }

    private fun playlist(text: String) = StandInResponse(200, text.toByteArray(), "application/vnd.apple.mpegurl")

    fun animelibApi(request: StandInRequest): StandInResponse {
        val parts = request.path.trim('/').split('/')
        return when {
            request.path == "/api/anime" -> StandInResponse.json(buildJsonObject {
                put("data", JsonArray(animelib.filter { matches(it, request.query["q"]) }.map {
                    buildJsonObject { put("slug_url", it.string("slug")) }
                }))
            })
            request.path == "/api/episodes" -> animelib.firstOrNull { it.string("slug") == request.query["anime_id"] }
                ?.let { title ->
                    StandInResponse.json(buildJsonObject {
                        put("data", JsonArray((1..title.int("episodes")).map { episode(title, it, withPlayers = false) }))
                    })
                } ?: StandInResponse.notFound()
            parts.size == 3 && parts[1] == "episodes" -> parts[2].toIntOrNull()?.let { id ->
                animelib.getOrNull(id / 1000 - 1)?.takeIf { id % 1000 in 1..it.int("episodes") }
                    ?.let { StandInResponse.json(buildJsonObject { put("data", episode(it, id % 1000, withPlayers = true)) }) }
            } ?: StandInResponse.notFound()
            else -> StandInResponse.notFound()
        }
    }

    /** An episode; with its players, one a team, each with its files by quality. */
    private fun episode(title: JsonObject, number: Int, withPlayers: Boolean) = buildJsonObject {
        put("id", (animelib.indexOf(title) + 1) * 1000 + number)
        put("number", number.toString())
        put("name", "Episode $number")
        if (withPlayers) put("players", buildJsonArray {
            title["teams"]!!.jsonArray.map { it.jsonObject }.forEach { team ->
                add(buildJsonObject {
                    put("player", "Animelib")
                    put("team", buildJsonObject {
                        put("id", team.int("id"))
                        put("model", "team")
                        put("name", team.string("name"))
                        put("slug", team.string("slug"))
                        put("slug_url", "${team.int("id")}--${team.string("slug")}")
                        put("cover", buildJsonObject {
                            put("default", "https://video.animelib.example/covers/${team.string("slug")}.png")
                            put("thumbnail", "https://video.animelib.example/covers/${team.string("slug")}.png")
                        })
                        put("stats", JsonArray(emptyList()))
                    })
                    put("video", buildJsonObject {
                        put("quality", JsonArray(listOf(480, 720).map { lines ->
                            buildJsonObject {
                                put("bitrate", lines * 1000)
                                put("href", "https://video.animelib.example/${title.string("slug")}/$number/${team.string("slug")}/$lines.mp4")
                                put("quality", lines)
                            }
                        }))
                    })
                })
            }
        })
    }

    /** An episode's whole file for a team and quality: /{slug}/{episode}/{team}/{lines}.mp4 */
    fun animelibVideos(request: StandInRequest): StandInResponse {
        val parts = request.path.trim('/').split('/')
        val title = animelib.firstOrNull { it.string("slug") == parts.getOrNull(0) } ?: return StandInResponse.notFound()
        val episode = parts.getOrNull(1)?.toIntOrNull()?.takeIf { it in 1..title.int("episodes") }
        val team = title["teams"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.string("slug") == parts.getOrNull(2) }
        val lines = parts.getOrNull(3)?.removeSuffix(".mp4")?.toIntOrNull()
        if (parts.size != 4 || episode == null || team == null || lines !in listOf(480, 720)) return StandInResponse.notFound()
        val seed = (team.int("id") * 100 + episode) * 10_000 + lines!!
        // The file is three MPEG-TS segments joined end to end and sent as video/mp2t, although
        // the link ends in .mp4. It is not an MP4 container, which a real .mp4 file would be.
        return StandInResponse(200, (0 until SEGMENTS).map { MpegTs.segment(seed, it * 2.0, 2.0) }.reduce(ByteArray::plus), "video/mp2t")
    }

    private companion object {
        const val SEGMENTS = 3
    }
}
