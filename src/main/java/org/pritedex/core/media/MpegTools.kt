package org.pritedex.core.media

import java.io.File

object MpegTools {
    private const val PACKET = 188
    private const val SYNC: Byte = 0x47

    /**
     * Repairs an MPEG-TS file joined from segments: keeps the whole 188-byte packets that start with
     * the sync byte and drops the bytes between them. [onResult] gets whether any packet was kept.
     */
    fun repairMpeg(path: String, onResult: (Boolean) -> Unit) {
        val file = File(path)
        val bytes = file.readBytes()
        val kept = java.io.ByteArrayOutputStream(bytes.size)
        var index = 0
        while (index + PACKET <= bytes.size) {
            if (bytes[index] == SYNC && (index + PACKET == bytes.size || bytes[index + PACKET] == SYNC || index + 2 * PACKET > bytes.size)) {
                kept.write(bytes, index, PACKET)
                index += PACKET
            } else {
                index++
            }
        }
        file.writeBytes(kept.toByteArray())
        onResult(kept.size() > 0)
    }
}
