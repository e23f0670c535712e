package org.pritedex.app.ui.activity.auth

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.waitFor
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.data.animeskip.AnimeSkipRepository
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { AppDataStore.read(context, key).first() }
    private fun <T> store(key: Preferences.Key<T>, value: T) = runBlocking { AppDataStore.write(context, key, value) }
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signInRefusesAnEmptyFieldAndAWrongAccountAndStoresTheKey() {
        store(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, "")
        ActivityScenario.launch<AuthActivity>(Intent(context, AuthActivity::class.java).putExtra("auth_service", "AnimeSkip"))
        val fields = { compose.onAllNodes(hasSetTextAction()) }
        compose.waitFor { fields().fetchSemanticsNodes().size == 2 }
        fields()[0].performTextInput("harbor.viewer")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitFor { shows("Fill in both fields") }
        fields()[1].performTextInput("wrong")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitFor { shows("Wrong username or password") }
        fields()[1].performSemanticsAction(SemanticsActions.SetText) {
            it(androidx.compose.ui.text.AnnotatedString("lantern-42"))
        }
        compose.onNodeWithText("Sign in").performClick()
        compose.waitFor { stored(DataStoreScheme.FIELD_USE_ANIMESKIP.key) == true }
        assertTrue(runBlocking { AnimeSkipRepository.checkClientKeyValidity(stored(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID)!!).first() })
    }
}
