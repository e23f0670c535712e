/*
 * Stand-in for the catalogue API (titles of the three content types, search, lookups by id, related
 * titles) and its images, from stubs/data/catalogue.json.
 */
package org.pritedex.stubs

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CatalogueStandIn(data: JsonObject) {
    /** The path segment of each content type, and the "type" of its titles in the data. */
    private val paths = mapOf("animes" to "anime", "mangas" to "manga", "ranobe" to "ranobe")
    val titles: List<JsonObject> = data["titles"]!!.jsonArray.map { it.jsonObject }
    private val genres = data["genres"]!!.jsonArray.associateBy { it.jsonObject["id"]!!.jsonPrimitive.int }
    private val studios = data["studios"]!!.jsonArray.associateBy { it.jsonObject["id"]!!.jsonPrimitive.int }
    private val publishers = data["publishers"]!!.jsonArray.associateBy { it.jsonObject["id"]!!.jsonPrimitive.int }

    fun title(id: Int) = titles.firstOrNull { it.int("id") == id }

    fun handle(request: StandInRequest): StandInResponse {
        val parts = request.path.trim('/').split('/')
        // Any four-segment path under system is answered from the number in the last segment
        // alone, whatever the type and size segments say. So the original, preview, x96 and x48
        // links of a title all give the same 64×90 picture, where a real image host serves a
        // different size for each.
        if (parts.firstOrNull() == "system" && parts.size == 4) return image(parts[3].substringBefore('.').toIntOrNull())
        if (parts.firstOrNull() != "api" || parts.size !in 2..4) return StandInResponse.notFound()
        val type = paths[parts[1]] ?: return StandInResponse.notFound()
        if (parts.size == 2) return StandInResponse.json(JsonArray(list(type, request.query).map { short(it) }))
        val title = parts[2].toIntOrNull()?.let(::title)?.takeIf { it.string("type") == type }
            ?: return StandInResponse.notFound()
        return when (parts.getOrNull(3)) {
            null -> StandInResponse.json(full(title))
            "related" -> StandInResponse.json(related(title))
            else -> StandInResponse.notFound()
        }
    }

    /** Titles of [type] whose names hold the "search" text, in the asked order, one "page" of "limit". */
    private fun list(type: String, query: Map<String, String>): List<JsonObject> {
        val search = query["search"]?.lowercase(Locale.ROOT)
        val limit = query["limit"]?.toIntOrNull()?.coerceIn(1, 50) ?: 10
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val found = titles.filter { title ->
            title.string("type") == type && (search == null ||
                listOf("name", "russian").any { title.string(it)!!.lowercase(Locale.ROOT).contains(search) })
        }
        val ordered = when (query["order"]) {
            "ranked" -> found.sortedByDescending { score(it) }
            "name" -> found.sortedBy { it.string("name") }
            else -> found.sortedBy { it.int("popularity") }
        }
        return ordered.drop((page - 1) * limit).take(limit)
    }

    /** The mean of the votes, as the API gives it: a string with two decimals. */
    private fun score(title: JsonObject): Double {
        val votes = title["scores"]!!.jsonObject.map { (score, count) -> score.toInt() to count.jsonPrimitive.int }
        val total = votes.sumOf { it.second }
        return if (total == 0) 0.0 else votes.sumOf { it.first * it.second }.toDouble() / total
    }

    private fun short(title: JsonObject): JsonObject = buildJsonObject {
        val id = title.int("id")
        val path = paths.entries.first { it.value == title.string("type") }.key
        put("id", id)
        put("name", title.string("name"))
        put("russian", title.string("russian"))
        put("image", buildJsonObject {
            for (size in listOf("original", "preview", "x96", "x48")) put(size, "/system/$path/$size/$id.png")
        })
        put("url", "/$path/$id")
        put("kind", title.string("kind"))
        put("score", String.format(Locale.ROOT, "%.2f", score(title)))
        put("status", title.string("status"))
        for (field in listOf("episodes", "episodes_aired", "chapters", "volumes", "aired_on")) {
            title[field]?.let { put(field, it) }
        }
    }

    private fun full(title: JsonObject): JsonObject = JsonObject(short(title) + buildJsonObject {
        put("description", title["description"] ?: JsonNull)
        title["duration"]?.let { put("duration", it) }
        put("genres", JsonArray(title["genres"]!!.jsonArray.map { genres[it.jsonPrimitive.int]!! }))
        put("studios", JsonArray(listOfNotNull(title["studio"]?.let { studios[it.jsonPrimitive.int] })))
        put("publishers", JsonArray(listOfNotNull(title["publisher"]?.let { publishers[it.jsonPrimitive.int] })))
        put("rates_scores_stats", buildJsonArray {
            title["scores"]!!.jsonObject.forEach { (score, count) ->
                add(buildJsonObject { put("name", score.toInt()); put("value", count) })
            }
        })
    })

    private fun related(title: JsonObject): JsonArray = buildJsonArray {
        title["related"]!!.jsonArray.forEach { link ->
            val other = title(link.jsonObject.int("id"))!!
            val isAnime = other.string("type") == "anime"
            add(buildJsonObject {
                put("relation", link.jsonObject.string("relation"))
                put("anime", if (isAnime) short(other) else JsonNull)
                put("manga", if (isAnime) JsonNull else short(other))
            })
        }
    }

    /** A solid square whose colour comes from the id. */
    private fun image(id: Int?): StandInResponse {
        if (id == null || title(id) == null) return StandInResponse.notFound()
        val picture = BufferedImage(64, 90, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        graphics.color = java.awt.Color.getHSBColor((id * 0.618034f) % 1f, 0.6f, 0.85f)
        graphics.fillRect(0, 0, picture.width, picture.height)
        graphics.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        return StandInResponse(200, bytes, "image/png")
    }
}

fun JsonObject.int(name: String) = this[name]!!.jsonPrimitive.int
fun JsonObject.string(name: String): String? = (this[name] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
