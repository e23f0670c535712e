/*
 * Stand-in for the app's own API: the week's release schedule (from the catalogue's schedule entries,
 * placed in the current week) and app updates with their files (from stubs/data/releases.json).
 */
package org.pritedex.stubs

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class AppApiStandIn(private val catalogue: CatalogueStandIn, data: JsonObject) {
    private val releases = data["releases"]!!.jsonArray.map { it.jsonObject }
    private val newest get() = releases.maxWith(compareBy(VERSION) { it.string("tag")!! })

    fun handle(request: StandInRequest): StandInResponse = when {
        request.path == "/v2/anime/schedule" -> StandInResponse.json(schedule())
        request.path == "/v2/downloads/update" -> update(request.query["tag"])
        request.path.startsWith("/v2/downloads/files/") -> file(request.path.substringAfterLast('/'))
        else -> StandInResponse.notFound()
    }

    /** Each airing title's release in the current week (weeks start on Monday, UTC). */
    private fun schedule(): JsonArray {
        val weekStart = ZonedDateTime.now(ZoneOffset.UTC).toLocalDate()
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        return JsonArray(catalogue.titles.filter { it["schedule"] != null }.mapIndexed { index, title ->
            val slot = title["schedule"]!!.jsonObject
            val start = weekStart.plusDays(slot.int("weekday") - 1L)
                .atTime(LocalTime.parse(slot.string("time"))).toInstant(ZoneOffset.UTC).toEpochMilli()
            val id = title.int("id")
            buildJsonObject {
                put("anime", buildJsonObject {
                    put("name", title.string("name"))
                    put("id", index + 1)
                    put("image", "https://shikimori.one/system/animes/original/$id.png")
                    put("russianName", title.string("russian"))
                    put("schedule", buildJsonObject {
                        put("start", start)
                        put("end", start + title.int("duration") * 60_000L)
                    })
                    put("shikimoriId", id)
                })
            }
        })
    }

    private fun update(tag: String?): StandInResponse {
        if (tag == null) return StandInResponse(400, """{"message":"tag is required"}""".toByteArray())
        val release = newest
        return StandInResponse.json(buildJsonObject {
            put("release", buildJsonObject {
                put("createdAt", release["createdAt"]!!.jsonPrimitive.long)
                put("uploads", buildJsonObject {
                    put("apk", "https://api.app.example/v2/downloads/files/app-${release.string("tag")}.apk")
                })
                put("notes", release.string("notes"))
                put("tag", release.string("tag"))
                put("title", release.string("title"))
            })
            put("updateAvailable", VERSION.compare(tag, release.string("tag")!!) < 0)
        })
    }

    /** The release's file: its size in bytes from the data, its content from the tag. */
    private fun file(name: String): StandInResponse {
        val release = releases.firstOrNull { "app-${it.string("tag")}.apk" == name } ?: return StandInResponse.notFound()
        // These bytes are not an APK archive, though they go out with the APK content type, unlike
        // a real APK download. String.hashCode and a seeded Random give the same sequence on every
        // run, so one tag always yields the same bytes and ranged reads of one file line up.
        val bytes = Random(release.string("tag").hashCode()).nextBytes(release.int("size"))
        return StandInResponse(200, bytes, "application/vnd.android.package-archive")
    }

    companion object {
        /** Compares dotted version numbers by their parts, so 1.10.0 is newer than 1.9.0. */
        val VERSION = Comparator<String> { a, b ->
            val left = a.split('.').map { it.toIntOrNull() ?: 0 }
            val right = b.split('.').map { it.toIntOrNull() ?: 0 }
            (0 until maxOf(left.size, right.size))
                .map { (left.getOrNull(it) ?: 0).compareTo(right.getOrNull(it) ?: 0) }
                .firstOrNull { it != 0 } ?: 0
        }
    }
}
