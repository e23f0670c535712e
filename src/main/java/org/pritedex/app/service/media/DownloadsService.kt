/*
 * Hosts the download queue in a started service. Each start command launches the queue on an IO
 * coroutine unless one is still active, and the service stops itself once that run returns.
 * Destroying the service cancels the coroutine along with the queue run.
 */
package org.pritedex.app.service.media

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.pritedex.app.App

/** Runs the download queue while it has tasks, then stops. */
class DownloadsService : Service() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var queue: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // While the queue coroutine is active, a further start launches nothing, because the
        // running loop rereads the task list on each turn.
        if (queue?.isActive != true) {
            queue = scope.launch {
                DownloadsServiceHelper.runQueue(App.appDatabase)
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
