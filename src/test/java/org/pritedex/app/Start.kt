package org.pritedex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.pritedex.app.ui.activity.MainActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launches the app's MainActivity under Robolectric with the stand-in servers, waits for
 * the Explore feed, saves the screen to target/start.png and prints the texts on it.
 * Run with `mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Start {
    /**
     * This rule is not annotated itself: it runs inside the chain, so NotificationsAllowed is
     * applied before the activity launches and is undone after it closes.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(NotificationsAllowed()).around(compose)

    @Test
    fun start() {
        // Up to 30 s. The Explore feed counts as loaded once this title's text is on screen.
        compose.waitFor(30_000) { compose.onAllNodesWithText("Стальная гавань").fetchSemanticsNodes().isNotEmpty() }
        val window = compose.activity.window.decorView
        // Sized from the decor view, so the window must already be laid out; a zero width or
        // height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        // A little longer, for the covers. Their crossfade starts at their first draw, and they arrive
        // during this wait, so the window is drawn in each of its frames, as a screen would be.
        val draw = { compose.activity.runOnUiThread { window.draw(Canvas(bitmap)) } }
        val covers = System.currentTimeMillis() + 3_000
        compose.waitFor { draw(); System.currentTimeMillis() > covers }
        // One last draw after the wait, so the saved picture holds the final state of the covers.
        draw()
        // The path is relative to the working directory. outputStream does not create folders, so
        // target/ must already exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to target/start.png; texts on it:")
        // Dialogs and popups add roots of their own. Each root is walked depth first, and every
        // text of a node is printed on its own line.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
                node.children.forEach(::walk)
            }
            walk(root)
        }
    }
}
