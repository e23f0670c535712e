/*
 * Stand-in for the Fuel 3 HTTP client, which the package registry does not serve: the one call that the
 * Shikimori, PriteDex, AniLibria, AnimeLib and AppUpdate repositories make (String.httpGet with
 * optional query parameters, reading the status code and the body as a String), handed on to OkHttp.
 */
package fuel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpResponse(val statusCode: Int, val body: String)

private val client = OkHttpClient()

suspend fun String.httpGet(parameters: List<Pair<String, String>>? = null): HttpResponse =
    withContext(Dispatchers.IO) {
        val url = toHttpUrl().newBuilder()
            .apply { parameters?.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use {
            HttpResponse(it.code, it.body.string())
        }
    }
