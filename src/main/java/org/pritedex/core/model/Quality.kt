package org.pritedex.core.model

/**
 * Video quality by its vertical resolution.
 */
enum class Quality(val quality: Int) {
    SD(480), HD(720), FHD(1080);

    companion object {
        /** The constant of the given resolution, or the nearest one below it (SD at least). */
        fun valueOfInt(quality: Int): Quality = entries.lastOrNull { it.quality <= quality } ?: SD
    }
}
