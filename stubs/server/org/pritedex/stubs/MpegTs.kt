/*
 * Part of the stand-in servers: makes MPEG-TS segments that players and the app's MPEG tools can
 * read (PAT, PMT and PES packets of silent ADTS AAC frames, 48 kHz mono), their content seeded by
 * the episode.
 */
package org.pritedex.stubs

import java.io.ByteArrayOutputStream
import kotlin.random.Random

object MpegTs {
    private const val PMT_PID = 0x1000
    private const val AUDIO_PID = 0x100
    private const val FRAMES_PER_SECOND = 48_000.0 / 1024

    /** One segment of [seconds] starting at [startSeconds]; [seed] varies the frames' bytes. */
    fun segment(seed: Int, startSeconds: Double, seconds: Double): ByteArray {
        val out = ByteArrayOutputStream()
        val counters = IntArray(0x2000)
        // A PCR (the stream clock, in 90 kHz units) lets a player find a whole file's duration.
        fun packet(pid: Int, start: Boolean, payload: ByteArray, pcr: Long? = null) {
            val stuffing = 184 - payload.size
            out.write(0x47)
            out.write((if (start) 0x40 else 0) or (pid shr 8))
            out.write(pid and 0xFF)
            out.write((if (stuffing > 0) 0x30 else 0x10) or (counters[pid]++ and 0x0F))
            if (stuffing > 0) {
                out.write(stuffing - 1)
                if (stuffing > 1) {
                    val clock = pcr?.let { byteArrayOf(
                        (it shr 25).toByte(), (it shr 17).toByte(), (it shr 9).toByte(), (it shr 1).toByte(),
                        (((it and 1) shl 7) or 0x7E).toByte(), 0,
                    ) } ?: ByteArray(0)
                    out.write(if (pcr != null) 0x10 else 0)
                    out.write(clock)
                    repeat(stuffing - 2 - clock.size) { out.write(0xFF) }
                }
            }
            out.write(payload)
        }
        packet(0, true, section(0x00, byteArrayOf(0, 1, (0xE0 or (PMT_PID shr 8)).toByte(), PMT_PID.toByte())))
        packet(PMT_PID, true, section(0x02, byteArrayOf(
            (0xE0 or (AUDIO_PID shr 8)).toByte(), AUDIO_PID.toByte(), 0xF0.toByte(), 0,
            0x0F, (0xE0 or (AUDIO_PID shr 8)).toByte(), AUDIO_PID.toByte(), 0xF0.toByte(), 0,
        ), tableIdExtension = 1))
        val random = Random(seed)
        val first = (startSeconds * FRAMES_PER_SECOND).toLong()
        for (frame in first until ((startSeconds + seconds) * FRAMES_PER_SECOND).toLong()) {
            val pts = frame * 1024 * 90_000 / 48_000
            packet(AUDIO_PID, true, pes(pts, adts(random.nextBytes(8))), pcr = pts)
        }
        return out.toByteArray()
    }

    /** A PSI section (PAT or PMT) with its pointer field and CRC. */
    private fun section(tableId: Int, body: ByteArray, tableIdExtension: Int = 1): ByteArray {
        val length = 5 + body.size + 4
        val head = byteArrayOf(
            tableId.toByte(), (0xB0 or (length shr 8)).toByte(), length.toByte(),
            (tableIdExtension shr 8).toByte(), tableIdExtension.toByte(), 0xC1.toByte(), 0, 0,
        )
        val section = head + body
        val crc = crc32(section)
        return byteArrayOf(0) + section + byteArrayOf((crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte())
    }

    private fun pes(pts: Long, data: ByteArray): ByteArray {
        val length = 3 + 5 + data.size
        return byteArrayOf(
            0, 0, 1, 0xC0.toByte(), (length shr 8).toByte(), length.toByte(), 0x80.toByte(), 0x80.toByte(), 5,
            (0x21 or ((pts shr 29) and 0x0E).toInt()).toByte(), (pts shr 22).toByte(),
            (((pts shr 14) and 0xFE) or 1).toByte(), (pts shr 7).toByte(), (((pts shl 1) and 0xFE) or 1).toByte(),
        ) + data
    }

    /** An ADTS frame: AAC LC, 48 kHz, one channel. */
    private fun adts(payload: ByteArray): ByteArray {
        val length = 7 + payload.size
        return byteArrayOf(
            0xFF.toByte(), 0xF1.toByte(), 0x4C, (0x40 or (length shr 11)).toByte(),
            (length shr 3).toByte(), (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte(),
        ) + payload
    }

    private fun crc32(data: ByteArray): Int {
        var crc = -1
        for (byte in data) {
            crc = crc xor ((byte.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc and Int.MIN_VALUE != 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }
}
