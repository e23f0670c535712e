/*
 * Drives the AnimeSkip sign-in form of AuthActivity through three attempts: an empty password, a
 * wrong one and the right one. Each attempt must show its own message. After the last, the test
 * checks the stored use flag and confirms with AnimeSkipRepository that the stored client key is
 * valid.
 */
package org.pritedex.app.ui.activity.auth

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.shows
import org.pritedex.app.store
import org.pritedex.app.stored
import org.pritedex.app.waitFor
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.data.animeskip.AnimeSkipRepository
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun signInRefusesAnEmptyFieldAndAWrongAccountAndStoresTheKey() {
        // Starts from an empty client key, so the key checked at the end can only be the one this
        // sign-in stored.
        store(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, "")
        // The empty compose rule has no activity of its own; it finds the compose content of the
        // activity launched here.
        ActivityScenario.launch<AuthActivity>(Intent(context, AuthActivity::class.java).putExtra("auth_service", "AnimeSkip"))
        // A lambda, so each use queries the tree again instead of holding old nodes.
        val fields = { compose.onAllNodes(hasSetTextAction()) }
        // Waits until both text fields, username and password, are on screen.
        compose.waitFor { fields().fetchSemanticsNodes().size == 2 }
        fields()[0].performTextInput("harbor.viewer")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitFor { compose.shows("Fill in both fields") }
        fields()[1].performTextInput("wrong")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitFor { compose.shows("Wrong username or password") }
        // SetText replaces the field's whole text; performTextInput would append to "wrong".
        fields()[1].performSemanticsAction(SemanticsActions.SetText) {
            it(androidx.compose.ui.text.AnnotatedString("lantern-42"))
        }
        compose.onNodeWithText("Sign in").performClick()
        // Sign-in finishes asynchronously, so the test waits on the stored flag rather than on the
        // click.
        compose.waitFor { stored(DataStoreScheme.FIELD_USE_ANIMESKIP.key) == true }
        assertTrue(runBlocking { AnimeSkipRepository.checkClientKeyValidity(stored(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID)!!).first() })
    }
}
