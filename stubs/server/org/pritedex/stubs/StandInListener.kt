/*
 * Starts the stand-in server when the test run starts, before any Robolectric sandbox exists
 * (surefire's "listener" property names this class).
 */
package org.pritedex.stubs

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class StandInListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        StandInServer.start()
    }
}
