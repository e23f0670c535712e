package org.pritedex.app.service.media.model

/**
 * A download's state: CREATED until it is in the queue, ENQUEUED while it waits or downloads,
 * CONVERTING while its file is repaired. PAUSED and STOPPED are asked for by the user; FINISHED
 * means the queue is done with it (a paused task is then stored to be resumed).
 */
enum class TaskState {
    /**
     * A new task starts as CREATED. runQueue only picks ENQUEUED ones.
     */
    CREATED, ENQUEUED, PAUSED, STOPPED, CONVERTING, FINISHED
}
