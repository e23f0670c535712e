package org.pritedex.app.service.media.model

/**
 * Where a paused download resumes: the HLS [fragment] being written and the [bytes] of it (or of the
 * whole MPEG file) already on disk.
 */
data class PauseData(val progress: Float, val bytes: Long, val fragment: Int?)
