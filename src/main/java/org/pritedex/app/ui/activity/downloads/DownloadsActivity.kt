/*
 * Hosts the downloads screen in the app theme, drawn edge to edge, opening on the tab passed by
 * the launching intent.
 */
package org.pritedex.app.ui.activity.downloads

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import org.pritedex.app.ui.theme.PriteDexTheme

@AndroidEntryPoint
class DownloadsActivity : Hilt_DownloadsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injection happens in the Hilt_DownloadsActivity base during this call.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // A missing "tab" extra falls back to 0.
            val initialTab = intent.getIntExtra("tab", 0)
            PriteDexTheme {
                DownloadsScreen(initialTab = initialTab)
            }
        }
    }
}
