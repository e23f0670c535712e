package org.pritedex.app.service.media.model

import kotlinx.coroutines.flow.MutableStateFlow

/** A download in the queue, with its state and progress (0 to 1). */
class EnqueuedTask(
    mediaDownloadTask: MediaDownloadTask,
    val progressState: MutableStateFlow<Float> = MutableStateFlow(0f),
) {
    /** Takes the resume point when the task pauses. */
    var mediaDownloadTask = mediaDownloadTask
        /**
         * Only this module sets it, to attach the resume point when the task pauses.
         */
        internal set

    val state = MutableStateFlow(TaskState.CREATED)
}
