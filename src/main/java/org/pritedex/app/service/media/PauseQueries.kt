/*
 * Pauses each queued download not yet FINISHED through the helper, using the given database.
 */
package org.pritedex.app.service.media

import org.pritedex.app.service.media.model.TaskState
import org.pritedex.core.db.AppDatabase

internal suspend fun pauseQueries(db:AppDatabase){

    // Reads the list once, so tasks added afterwards are not paused.
    val queries = DownloadsServiceHelper._queriesList.value.filter {
        it.state.value != TaskState.FINISHED
    }

    queries.forEach {
        DownloadsServiceHelper.pauseEnqueuedTask(db,it)
    }

}
