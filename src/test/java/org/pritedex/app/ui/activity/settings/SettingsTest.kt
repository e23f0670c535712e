/*
 * Drives the settings screen under Robolectric and checks two things: each preference control
 * writes its DataStore field, and the screen follows values written straight into the store. The
 * shared helpers are store, stored, waitFor and shows. Each step seeds a field with store or acts
 * on a node, then polls with waitFor until the stored value or the visible text catches up,
 * because clicks do not wait for the write. The second test gets a real key from
 * AnimeSkipRepository before it can show the signed-in state. It then swaps in a key that the
 * screen reports as not valid, and checks that the dialog's Close clears it.
 */
package org.pritedex.app.ui.activity.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsProperties
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pritedex.app.runFrame
import org.pritedex.app.shows
import org.pritedex.app.store
import org.pritedex.app.stored
import org.pritedex.app.waitFor
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.data.animeskip.AnimeSkipRepository
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingsActivity>()

    @Test
    fun preferencesWriteTheirFieldsAndShowTheStoredValues() {
        // Seeds the switch as off, so the click below is known to turn it on rather than toggle it
        // from an unknown state.
        store(DataStoreScheme.FIELD_OPENING_SKIP.key, false)
        compose.waitFor { compose.shows("Skip openings") }
        compose.onNodeWithText("Skip openings").performClick()
        // performClick returns before the DataStore write lands, so the test polls the stored
        // value instead of reading it once.
        compose.waitFor { stored(DataStoreScheme.FIELD_OPENING_SKIP.key) == true }

        compose.onNodeWithText("Default quality").performClick()
        // The 720p row only exists once the quality picker opened by the previous click is
        // showing; choosing it stores the plain Int 720.
        compose.onNodeWithText("720p").performClick()
        compose.waitFor { stored(DataStoreScheme.FIELD_DEFAULT_QUALITY.key) == 720 }
        compose.onNodeWithText("Double-tap seek").performClick()
        // A click cannot pick a slider value, so the slider is found as the first node carrying a
        // progress range and set to 15 through its SetProgress action.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(15f) }
        compose.waitFor { stored(DataStoreScheme.FIELD_INSTANT_SEEK_TIME.key) == 15 }
        // The label under the slider is read from the stored value, so "15 seconds" appearing
        // shows the round trip back to the screen.
        compose.waitFor { compose.onAllNodesWithText("15 seconds").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun animeSkipEntryFollowsTheStoredKeyAndTheDialogClosesIt() {
        // With an empty client key the screen treats the user as signed out and shows the sign-in
        // prompt.
        store(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, "")
        compose.waitFor { compose.shows("Sign in to take opening times from AnimeSkip") }

        // Signs in against the AnimeSkip service with these credentials; the non-null assertion
        // fails the test if no key comes back.
        val key = runBlocking { AnimeSkipRepository.requestClientKey("harbor.viewer", "lantern-42").first()!! }
        store(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, key)
        // The signed-in text needs both a key and the use flag set, so both are written before
        // waiting for it.
        store(DataStoreScheme.FIELD_USE_ANIMESKIP.key, true)
        compose.waitFor { compose.shows("Signed in: opening times come from AnimeSkip") }
        // Signed in, the switch turns AnimeSkip's times off.
        compose.onAllNodes(isToggleable())[1].performClick()
        // Turning the switch off writes false to the use flag and leaves the key in place.
        compose.waitFor { stored(DataStoreScheme.FIELD_USE_ANIMESKIP.key) == false }
        store(DataStoreScheme.FIELD_USE_ANIMESKIP.key, true)
        // A key the service rejects, with the flag back on, makes the screen report the key as not
        // valid instead of signed in.
        store(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, "0123456789")
        compose.waitFor { compose.shows("The AnimeSkip key is not valid") }

        compose.onNodeWithText("AnimeSkip").performClick()
        // The key dialog goes idle only once both clocks have run a few frames.
        repeat(10) { compose.runFrame() }
        // The dialog shows the stored key as text.
        compose.waitFor { compose.shows("0123456789") }
        compose.onNodeWithText("Close").performClick()
        // Closing the dialog both turns the flag off and, as the next assertion checks, empties
        // the stored key.
        compose.waitFor { stored(DataStoreScheme.FIELD_USE_ANIMESKIP.key) == false }
        assertEquals("", stored(DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID))
        // With the key emptied, the screen is back to the signed-out prompt seen at the start.
        compose.waitFor { compose.shows("Sign in to take opening times from AnimeSkip") }
    }
}
