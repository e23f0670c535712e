/*
 * Checks the update check and the APK download. checkAppUpdates compares a given version with the
 * newest release. UpdateManager.download saves the release's APK to a temporary file, reporting
 * progress through a callback. The download can be stopped from inside that callback with
 * cancelDownload.
 */
package org.pritedex.data.update

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.core.update.UpdateManager
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val file = File(Files.createTempDirectory("update").toFile(), "update.apk")

    @Test
    fun anOldVersionIsOfferedTheNewestRelease() = runBlocking {
        val state = AppUpdateRepository.checkAppUpdates("1.0.0").first()
        assertTrue(state.updateAvailable)
        assertEquals("1.1.0", state.release.tag)
        // The same version as the newest release gets no update.
        assertFalse(AppUpdateRepository.checkAppUpdates("1.1.0").first().updateAvailable)
        // A version above the release, 1.10.0, is not offered the older 1.1.0.
        assertFalse(AppUpdateRepository.checkAppUpdates("1.10.0").first().updateAvailable)
    }

    @Test
    fun releaseFileIsDownloadedWithProgressOrCancelled() = runBlocking {
        val url = AppUpdateRepository.checkAppUpdates("1.0.0").first().release.uploads.apk
        val progress = mutableListOf<Float>()
        // download returns true once the whole file is written.
        assertTrue(UpdateManager.download(url, file) { progress += it })
        assertEquals(240_000L, file.length())
        // The last progress report is the fraction 1, meaning complete.
        assertEquals(1f, progress.last())
        // Progress never goes backwards: sorting the reports leaves their order unchanged.
        assertEquals(progress.sorted(), progress)

        // Cancelling from the first progress report makes download return false.
        assertFalse(UpdateManager.download(url, file) { UpdateManager.cancelDownload() })
    }
}
