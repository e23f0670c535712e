/*
 * Stand-in for the servers the app calls: one in-process HTTPS server on 127.0.0.1:443 that answers
 * every host (the JVM's hosts file maps them here), dispatching on the Host header. Its answers are
 * computed from the request and the data files in stubs/data.
 */
package org.pritedex.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** A request as the stand-ins see it. */
class StandInRequest(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String)

/** An answer; [bytes] honours a Range header. */
class StandInResponse(val status: Int, val bytes: ByteArray, val contentType: String = "application/json") {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = StandInResponse(status, element.toString().toByteArray())
        fun notFound() = StandInResponse(404, """{"message":"Resource not found"}""".toByteArray())
    }
}

object StandInServer {
    private var server: HttpsServer? = null

    /**
     * Host and path (and Range header) of every request answered, for tests that count requests. Kept in the system
     * properties, which Robolectric's sandboxes share with the server's class loader.
     */
    @Suppress("UNCHECKED_CAST")
    val requests: MutableList<String>
        get() = System.getProperties().computeIfAbsent("standin.requests") { CopyOnWriteArrayList<String>() } as MutableList<String>
    val data = File(System.getProperty("standin.data", "stubs/data"))

    fun readJson(name: String): JsonObject = Json.parseToJsonElement(File(data, name).readText()).jsonObject

    private val hosts: Map<String, (StandInRequest) -> StandInResponse> by lazy {
        val catalogue = CatalogueStandIn(readJson("catalogue.json"))
        mapOf(
            "shikimori.one" to catalogue::handle,
            "api.app.example" to AppApiStandIn(catalogue, readJson("releases.json"))::handle,
            "api.anime-skip.com" to AnimeSkipStandIn(readJson("animeskip.json"))::handle,
        ) + SourcesStandIn(readJson("sources.json")).let { sources ->
            mapOf(
                "api.anilibria.tv" to sources::libriaApi,
                "cache.libria.example" to sources::libriaVideos,
                "api.animelib.example" to sources::animelibApi,
                "video.animelib.example" to sources::animelibVideos,
            )
        }
    }

    @Synchronized
    fun start() {
        if (server != null) return
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { load(it, password) }
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            executor = Executors.newCachedThreadPool { Thread(it, "stand-in").apply { isDaemon = true } }
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
        // One request to itself sets up the JDK's TLS classes now, before a Robolectric sandbox puts
        // its own security provider first.
        (URL("https://localhost/").openConnection() as HttpURLConnection).apply { responseCode; disconnect() }
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (name, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        } ?: emptyMap()
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val request = StandInRequest(
            exchange.requestMethod, uri.path, query, headers, exchange.requestBody.readBytes().decodeToString()
        )
        val host = headers["host"]?.substringBefore(':')
        requests += "$host${uri.path}" + (headers["range"]?.let { " $it" } ?: "")
        val handler = hosts[host]
        val response = handler?.invoke(request) ?: StandInResponse.notFound()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        // Only the single bytes=first-last form, with last optional, is honoured, and only on a
        // 200 answer. A suffix range such as bytes=-500, or a list of ranges, gets the whole body
        // with status 200. Servers that implement HTTP range requests instead answer a suffix
        // range with the last bytes of the body.
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(headers["range"] ?: "")
        if (range != null && response.status == 200) {
            val from = range.groupValues[1].toInt()
            val to = range.groupValues[2].toIntOrNull()?.coerceAtMost(response.bytes.size - 1) ?: (response.bytes.size - 1)
            exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${response.bytes.size}")
            send(exchange, 206, response.bytes.copyOfRange(from, to + 1))
        } else {
            send(exchange, response.status, response.bytes)
        }
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
