/*
 * Exercises two pieces of the media code. HlsParser turns a playlist URL into segment URLs, and
 * MpegTools.repairMpeg trims a joined transport stream back to whole packets. The repair test
 * fetches the three real segments of the media playlist and joins them with one segment cut short.
 * It also checks that an unusable file is reported as such and emptied.
 */
package org.pritedex.core.media

import java.io.File
import java.net.URL
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaToolsTest {
    private val media = "https://cache.libria.example/videos/9301/1/720/index.m3u8"

    @Test
    fun playlistsGiveTheirSegmentsAndAMasterItsBestVariant() {
        // A media playlist yields its three segment URLs in order, resolved against the playlist's
        // own path.
        assertEquals((0..2).map { "https://cache.libria.example/videos/9301/1/720/$it.ts" }, HlsParser.parseUrl(media))
        assertEquals(
            (0..2).map { "https://cache.libria.example/videos/9301/1/1080/$it.ts" },
            HlsParser.parseUrl("https://cache.libria.example/videos/9301/1/master.m3u8"),
        )
    }

    @Test
    fun repairKeepsTheWholePacketsOfAJoinedFile() {
        val segments = HlsParser.parseUrl(media).map { URL(it).readBytes() }
        val file = File(Files.createTempDirectory("mpeg").toFile(), "joined.ts")
        // The second segment lost its last 100 bytes; the third follows right after.
        file.writeBytes(segments[0] + segments[1].copyOf(segments[1].size - 100) + segments[2])
        var repaired: Boolean? = null
        // repairMpeg reports its outcome through the callback rather than a return value.
        MpegTools.repairMpeg(file.path) { repaired = it }
        assertEquals(true, repaired)
        // Transport stream packets are 188 bytes long. Cutting 100 bytes leaves an 88-byte partial
        // packet; repair drops it, so the segment ends up 188 bytes short of its full length.
        val expected = segments[0] + segments[1].copyOf(segments[1].size - 188) + segments[2]
        assertArrayEquals(expected, file.readBytes())

        // A file of 1000 identical bytes is not a transport stream. Repair reports false and
        // truncates the file to zero length.
        file.writeBytes(ByteArray(1000) { 7 })
        MpegTools.repairMpeg(file.path) { repaired = it }
        assertEquals(false, repaired)
        assertEquals(0L, file.length())
    }
}
