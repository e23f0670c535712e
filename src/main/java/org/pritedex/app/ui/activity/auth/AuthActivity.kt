/*
 * Shows a sign-in form for the auth service named by the launching intent's "auth_service" extra,
 * inside the app theme on a full-size background surface. The extra is read during composition and
 * mapped to an AuthService constant. The activity closes itself when the extra is absent.
 */
package org.pritedex.app.ui.activity.auth

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.pritedex.app.ui.theme.PriteDexTheme
import org.pritedex.core.model.AuthService

class AuthActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PriteDexTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val extras = intent.extras
                    val currentContext = LocalContext.current
                    val currentActivity = currentContext as? Activity
                    // AuthService.valueOf throws IllegalArgumentException for a name that matches
                    // no constant, so only a missing extra produces null.
                    val serviceValue = extras?.getString("auth_service")
                    val service = serviceValue?.let { AuthService.valueOf(it) }

                    // Nothing to authenticate against without a service
                    if (service == null && currentActivity != null) {
                        // finish() only schedules the close, so this composition still runs the
                        // when below, which draws nothing for null.
                        currentActivity.finish()
                    }
                    // Any service other than AnimeSkip leaves the surface empty and keeps the
                    // activity open.
                    when (service) {
                        AuthService.AnimeSkip -> AnimeSkipAuthForm()
                        else -> Unit
                    }
                }
            }
            enableEdgeToEdge()
        }
    }
}
