/*
 * Stand-in for the AnimeSkip GraphQL API: sign-in, API client (client key) creation, show search and
 * episode timestamps, from stubs/data/animeskip.json. Data queries need an X-Client-ID that this
 * server created; any other is refused with 401.
 */
package org.pritedex.stubs

import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class AnimeSkipStandIn(data: JsonObject) {
    private val accounts = data["accounts"]!!.jsonArray.map { it.jsonObject }
    private val shows = data["shows"]!!.jsonArray.map { it.jsonObject }
    private val tokens = ConcurrentHashMap<String, String>()
    private val clientKeys = ConcurrentHashMap.newKeySet<String>()

    fun handle(request: StandInRequest): StandInResponse {
        if (request.method != "POST" || request.path != "/graphql") return StandInResponse.notFound()
        val body = Json.parseToJsonElement(request.body).jsonObject
        val query = body["query"]!!.jsonPrimitive.content
        val variables = body["variables"] as? JsonObject ?: JsonObject(emptyMap())
        fun variable(name: String) = variables[name]?.jsonPrimitive?.content

        // The operation is picked by finding its name anywhere in the query text, and the query's
        // selection set is never read, so each answer carries the same fixed fields whatever was
        // asked for. A GraphQL server, unlike this stub, returns exactly the fields the query
        // selects.
        return when {
            "login(" in query -> {
                val account = accounts.firstOrNull {
                    it.string("username") == variable("usernameEmail") && it.string("passwordMd5") == variable("passwordHash")
                } ?: return error("Username or password is incorrect")
                val token = UUID.randomUUID().toString().also { tokens[it] = account.string("username")!! }
                data("login", buildJsonObject { put("authToken", token) })
            }
            "createApiClient(" in query -> {
                if (tokens[request.headers["authorization"]?.removePrefix("Bearer ")] == null) {
                    return error("Not signed in", 401)
                }
                val key = UUID.randomUUID().toString().replace("-", "").also { clientKeys += it }
                data("createApiClient", buildJsonObject { put("id", key) })
            }
            request.headers["x-client-id"] !in clientKeys -> error("Invalid client id", 401)
            "searchShows(" in query -> data("searchShows", JsonArray(shows.filter {
                it.string("name")!!.lowercase(Locale.ROOT).contains(variable("search")!!.lowercase(Locale.ROOT))
            }.map { buildJsonObject { put("id", it.string("id")); put("name", it.string("name")) } }))
            "findEpisodesByShowId(" in query -> data("findEpisodesByShowId", episodes(variable("showId")))
            else -> data("__typename", Json.parseToJsonElement("\"Query\""))
        }
    }

    /** Every episode of the show, each with its intro's start and the timestamp that ends it. */
    private fun episodes(showId: String?): JsonArray = buildJsonArray {
        val show = shows.firstOrNull { it.string("id") == showId } ?: return@buildJsonArray
        val intro = show["intro"]!!.jsonObject
        val start = intro["start"]!!.jsonPrimitive.double
        for (number in 1..show.int("episodes")) {
            add(buildJsonObject {
                put("number", number.toString())
                put("timestamps", buildJsonArray {
                    add(timestamp(start, "Intro"))
                    add(timestamp(start + intro["length"]!!.jsonPrimitive.double, "Canon"))
                })
            })
        }
    }

    private fun timestamp(at: Double, type: String) =
        buildJsonObject { put("at", at); put("type", buildJsonObject { put("name", type) }) }

    private fun data(field: String, value: JsonElement) =
        StandInResponse.json(buildJsonObject { put("data", buildJsonObject { put(field, value) }) })

    private fun error(message: String, status: Int = 200) = StandInResponse.json(buildJsonObject {
        put("errors", buildJsonArray { add(buildJsonObject { put("message", message) }) })
    }, status)
}
