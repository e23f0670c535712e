/*
 * Talks to AnimeSkip's GraphQL endpoint over one shared OkHttp client. Each public function
 * returns a cold flow, and its blocking request runs on Dispatchers.IO when the flow is collected.
 * Every request goes through post, which sends {query, variables} and returns the HTTP status
 * together with the root "data" object. accepted turns any status other than 200, or a reply
 * without data, into an IllegalStateException. requestClientKey makes two requests in order: a
 * login that yields a bearer token, then a mutation sent with that token that creates the client
 * key. searchShows and findEpisodes take that key as clientKey.
 */
package org.pritedex.data.animeskip

import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * AnimeSkip's GraphQL API: the user's client key (sent as X-Client-ID) and opening timestamps.
 * Network failures reach the collector as [java.io.IOException]s, refused requests as
 * [IllegalStateException]s.
 */
object AnimeSkipRepository {
    private const val API_ENDPOINT = "https://api.anime-skip.com/graphql"
    private val client = OkHttpClient()
    /**
     * Unknown fields in replies are skipped, so the data classes only need the fields they read.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * data is null when the reply has no "data" key, or when its value is not an object.
     */
    private class Reply(val status: Int, val data: JsonObject?)

    /**
     * Blocking; callers run it inside flowOn(Dispatchers.IO). Each header is added only when its
     * value is non-null. The body is parsed as JSON whatever the status, so a reply that is not a
     * JSON object throws here.
     */
    private fun post(query: String, variables: JsonObject, clientKey: String? = null, authToken: String? = null): Reply {
        val body = buildJsonObject {
            put("query", query)
            put("variables", variables)
        }.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(API_ENDPOINT).post(body)
            .apply { clientKey?.let { header("X-Client-ID", it) } }
            .apply { authToken?.let { header("Authorization", "Bearer $it") } }
            .build()
        return client.newCall(request).execute().use { response ->
            val root = json.parseToJsonElement(response.body.string()).jsonObject
            Reply(response.code, root["data"] as? JsonObject)
        }
    }

    /**
     * Yields data only for status 200. A 401, for example, fails with "AnimeSkip refused the
     * request (401)", and a 200 without data fails with "(200)".
     */
    private fun Reply.accepted(): JsonObject =
        data?.takeIf { status == 200 } ?: error("AnimeSkip refused the request ($status)")

    /** Whether AnimeSkip accepts [clientKey]. */
    fun checkClientKeyValidity(clientKey: String): Flow<Boolean> = flow {
        // __typename is the smallest valid query, so the answer tests only the key. A refusal
        // emits false instead of throwing.
        val reply = post("query { __typename }", JsonObject(emptyMap()), clientKey = clientKey)
        emit(reply.status == 200 && reply.data != null)
    }.flowOn(Dispatchers.IO)

    /** Signs in and creates a client key for this app, or emits null when the account is refused. */
    fun requestClientKey(username: String, password: String): Flow<String?> = flow {
        // Sent as lowercase hex, two digits a byte, so the 16-byte digest becomes 32 characters.
        val passwordHash = MessageDigest.getInstance("MD5").digest(password.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val login = post(
            "query Login(\$usernameEmail: String!, \$passwordHash: String!) { login(usernameEmail: \$usernameEmail, passwordHash: \$passwordHash) { authToken } }",
            buildJsonObject { put("usernameEmail", username); put("passwordHash", passwordHash) },
        )
        // A missing "data", "login" or "authToken" key gives null.
        val token = login.data?.get("login")?.jsonObject?.get("authToken")?.jsonPrimitive?.content
        if (token == null) {
            // Ends the flow after null without making the second request.
            emit(null)
            return@flow
        }
        val created = post(
            "mutation CreateApiClient(\$client: CreateApiClient!) { createApiClient(client: \$client) { id } }",
            buildJsonObject { put("client", buildJsonObject { put("appName", "PriteDex") }) },
            authToken = token,
        )
        emit(json.decodeFromJsonElement<ClientKeyData>(created.accepted()).createApiClient.id)
    }.flowOn(Dispatchers.IO)

    fun searchShows(clientKey: String, name: String): Flow<List<Show>> = flow {
        val reply = post(
            "query SearchShows(\$search: String!) { searchShows(search: \$search) { id name } }",
            buildJsonObject { put("search", name) }, clientKey = clientKey,
        )
        emit(json.decodeFromJsonElement<List<Show>>(reply.accepted().getValue("searchShows")))
    }.flowOn(Dispatchers.IO)

    /** The show's episodes with their timestamps. */
    fun findEpisodes(clientKey: String, showId: String): Flow<List<FindEpisodesByShowId>> = flow {
        val reply = post(
            "query FindEpisodes(\$showId: ID!) { findEpisodesByShowId(showId: \$showId) { number timestamps { at type { name } } } }",
            buildJsonObject { put("showId", showId) }, clientKey = clientKey,
        )
        emit(json.decodeFromJsonElement<FindEpisodes>(reply.accepted()).findEpisodesByShowId)
    }.flowOn(Dispatchers.IO)
}
