package org.pritedex.core.media

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

object HlsParser {
    private val client = OkHttpClient()

    /**
     * The segment URLs of the HLS playlist at [url], resolved against it. A master playlist is
     * followed to its variant of the highest bandwidth.
     */
    fun parseUrl(url: String): List<String> {
        val base = url.toHttpUrl()
        val lines = client.newCall(Request.Builder().url(base).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Playlist not loaded (${response.code})")
            response.body.string().lines().map { it.trim() }.filter { it.isNotEmpty() }
        }
        val variants = lines.zipWithNext().filter { (tag, _) -> tag.startsWith("#EXT-X-STREAM-INF") }
        if (variants.isNotEmpty()) {
            val best = variants.maxBy { (tag, _) -> Regex("BANDWIDTH=(\\d+)").find(tag)?.groupValues?.get(1)?.toLong() ?: 0 }
            return parseUrl(base.resolve(best.second).toString())
        }
        return lines.filter { !it.startsWith("#") }.map { base.resolve(it).toString() }
    }
}
