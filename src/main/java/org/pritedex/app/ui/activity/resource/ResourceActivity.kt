/*
 * Reads the title's id and type from the launching intent and shows ResourceScreen for them, edge
 * to edge in the app theme, with back closing the activity.
 */
package org.pritedex.app.ui.activity.resource

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import org.pritedex.app.ui.theme.PriteDexTheme
import org.pritedex.core.model.ContentType

/** A title's page, opened with the extras "id" (its catalogue id) and "type" (its [ContentType]). */
@AndroidEntryPoint
class ResourceActivity : Hilt_ResourceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing id becomes 0. A missing type, or one that is not a ContentType, falls back to
        // ANIME.
        val id = intent.getIntExtra("id", 0)
        @Suppress("DEPRECATION")
        val type = intent.getSerializableExtra("type") as? ContentType ?: ContentType.ANIME
        setContent {
            PriteDexTheme {
                ResourceScreen(id, type, onBack = ::finish)
            }
        }
    }
}
