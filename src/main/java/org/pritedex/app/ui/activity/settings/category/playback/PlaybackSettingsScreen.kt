/*
 * Shows the playback settings screen. It reads the stored default quality and the AnimeSkip client
 * key as Compose state, and checks the key with the repository whenever it changes. Clicking a
 * preference sets one of three remembered visibility flags. The dialogs below the column read
 * those flags, and the quality dialog writes the chosen value back to the data store.
 */
package org.pritedex.app.ui.activity.settings.category.playback

import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.sp

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

import org.pritedex.app.R
import org.pritedex.app.ui.activity.auth.AuthActivity
import org.pritedex.app.ui.activity.settings.CombinedSwitchPreference
import org.pritedex.app.ui.activity.settings.OptionsBlock
import org.pritedex.app.ui.activity.settings.Preference
import org.pritedex.app.ui.activity.settings.SwitchPreference
import org.pritedex.app.ui.component.general.QualityDialog
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.core.model.Quality
import org.pritedex.data.animeskip.AnimeSkipRepository

@Composable
fun PlaybackSettingsScreen() {
    val context = LocalContext.current
    // This scope belongs to the screen's composition, so a quality write still running when the
    // screen leaves is cancelled with it.
    val preferenceCoroutineScope = rememberCoroutineScope()

    // Each flag starts false and is handed as the same MutableState holder to both its
    // preference's click handler and its dialog.
    val qualityDialogVisibility = remember { mutableStateOf(false) }
    val animeSkipDialogVisibility = remember { mutableStateOf(false) }
    val instantSeekDialogVisibility = remember { mutableStateOf(false) }

    val defaultQuality = AppDataStore.read(context, DataStoreScheme.FIELD_DEFAULT_QUALITY.key)
        .collectAsState(DataStoreScheme.FIELD_DEFAULT_QUALITY.defaultValue)

    val animeSkipClientKey =
        AppDataStore.read(context, DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID)
            .collectAsState(null)
    // Null means the key's validity is unknown: no check has finished yet, or no key is stored.
    val isValidAnimeSkipClientKey: MutableState<Boolean?> = remember { mutableStateOf(null) }
    // Keyed on the key value, so a new key cancels any running check and starts a fresh one, while
    // a null key returns at once without checking.
    LaunchedEffect(animeSkipClientKey.value) {
        val clientKey = animeSkipClientKey.value ?: return@LaunchedEffect
        AnimeSkipRepository.checkClientKeyValidity(clientKey)
            .catch {
                it.printStackTrace()
                if (it is IOException) { // do not invalidate user's key if error is caused by network issues, for example
                    emit(true)
                } else {
                    // Failures other than IOException count as an invalid key.
                    emit(false)
                }
            }
            .collect { isValidAnimeSkipClientKey.value = it }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Preference(
            title = { Text(stringResource(R.string.playback_default_quality)) },
            summary = { Text(stringResource(R.string.playback_default_quality_desc)) },
            icon = { Icon(ImageVector.vectorResource(R.drawable.badge_fhd), null) },
            onClick = { qualityDialogVisibility.value = true }
        )

        OptionsBlock(title = stringResource(R.string.opening_preferences)) {
            // Only a confirmed false counts as invalid. For example, null gives false here and the
            // switch stays usable, while a false result gives true.
            val invalidAnimeSkipClientKey = isValidAnimeSkipClientKey.value?.not() ?: false

            SwitchPreference(
                title = { Text(stringResource(R.string.opening_skip_enabling)) },
                summary = { Text(stringResource(R.string.opening_skip_enabling_desc)) },
                icon = { Icon(ImageVector.vectorResource(R.drawable.round_fast_forward_24), null) },
                field = DataStoreScheme.FIELD_OPENING_SKIP
            )

            // A null or empty key means no account is linked, so the else branch offers the
            // sign-in entry instead of the switch.
            if (animeSkipClientKey.value != null && animeSkipClientKey.value != "") {
                CombinedSwitchPreference(
                    title = { Text(stringResource(R.string.animeskip_preference)) },
                    subtitle = {
                        Text(
                            text = when (isValidAnimeSkipClientKey.value) {
                                // Only a confirmed invalid key shows this text; both "still
                                // checking" (null) and "valid" show the authorized description.
                                false -> stringResource(R.string.animeskip_invalid_key)
                                else -> stringResource(R.string.animeskip_preference_desc_authorized)
                            },
                            color = if (invalidAnimeSkipClientKey) {
                                MaterialTheme.colorScheme.error
                            } else {
                                Color.Unspecified
                            },
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        )
                    },
                    icon = { Icon(ImageVector.vectorResource(R.drawable.round_key_24), null) },
                    // if no error: display "enabled", if error: display "disabled"
                    isValueChecked = !invalidAnimeSkipClientKey,
                    isEnabled = !invalidAnimeSkipClientKey,
                    field = DataStoreScheme.FIELD_USE_ANIMESKIP,
                    onClick = { animeSkipDialogVisibility.value = true }
                )
            } else {
                Preference(
                    title = { Text(stringResource(R.string.animeskip_preference)) },
                    summary = { Text(stringResource(R.string.animeskip_preference_desc_unauthorized)) },
                    icon = { Icon(ImageVector.vectorResource(R.drawable.round_key_24), null) },
                    onClick = {
                        val intent = Intent(context, AuthActivity::class.java)
                        intent.putExtra("auth_service", "AnimeSkip")
                        context.startActivity(intent)
                    },
                )
            }
        }

        OptionsBlock(title = stringResource(R.string.interaction_options_block)) {
            // This only opens the instant-seek dialog; no data-store field is bound here.
            Preference(
                title = { Text(stringResource(R.string.seek_gesture_preference)) },
                summary = { Text(stringResource(R.string.seek_gesture_preference_desc)) },
                icon = { Icon(ImageVector.vectorResource(R.drawable.ic_player_doubletap), null) },
                onClick = { instantSeekDialogVisibility.value = true },
            )
        }
    }

    // The dialogs are declared after the column and shown only while their visibility state is
    // true. FHD is the dialog's default choice, while the current choice comes from the stored
    // value.
    QualityDialog(
        title = stringResource(R.string.playback_default_quality),
        summary = stringResource(R.string.playback_default_quality_desc),
        icon = ImageVector.vectorResource(R.drawable.badge_fhd),
        dialogVisibility = qualityDialogVisibility,
        defaultQuality = Quality.FHD,
        currentQuality = Quality.valueOfInt(defaultQuality.value ?: DataStoreScheme.FIELD_DEFAULT_QUALITY.defaultValue),
        onSelect = {
            preferenceCoroutineScope.launch(Dispatchers.IO) {
                AppDataStore.write(context, DataStoreScheme.FIELD_DEFAULT_QUALITY.key, it.quality)
            }
        },
    )
    AnimeSkipDialog(visibilityState = animeSkipDialogVisibility)
    InstantSeekDialog(visibilityState = instantSeekDialogVisibility)
}
