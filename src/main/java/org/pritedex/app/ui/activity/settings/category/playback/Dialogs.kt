/*
 * Two Compose dialogs for playback settings, each shown only while the caller's MutableState is
 * true and each fed by AppDataStore flows collected as Compose state. AnimeSkipDialog shows the
 * stored client key as read-only text, and its dismiss button clears that key and turns the
 * AnimeSkip flag off. InstantSeekDialog ties a slider to the stored instant seek time and writes
 * every rounded slider value straight back to the store. The slider then redraws from the value
 * the store sends back, not from local state. The caller owns the visibility state, and both
 * dialogs hide themselves by setting it to false.
 */
package org.pritedex.app.ui.activity.settings.category.playback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.pritedex.app.R
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme

@Composable
fun AnimeSkipDialog(
    visibilityState: MutableState<Boolean>
) {
    val context = LocalContext.current

    // Until the store's first emission this holds the empty string, so the text field starts blank
    // instead of waiting for the store.
    val clientKey by AppDataStore.read(
        context,
        DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID
    ).collectAsState("")

    val scope = rememberCoroutineScope()

    if (visibilityState.value)
        AlertDialog(
            onDismissRequest = {
                visibilityState.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        visibilityState.value = false
                    },
                    shape = RoundedCornerShape(32)
                ) {
                    Text(stringResource(R.string.btn_ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    // Clear the stored client key and turn AnimeSkip off
                    scope.launch {
                        // Hiding the dialog first does not cancel the writes below. The scope
                        // belongs to this composable, which stays in composition, and only the
                        // AlertDialog call inside it is skipped.
                        visibilityState.value = false
                        AppDataStore.write(
                            context,
                            DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID,
                            ""
                        )
                        AppDataStore.write(
                            context,
                            DataStoreScheme.FIELD_USE_ANIMESKIP.key,
                            false
                        )
                    }
                }, shape = RoundedCornerShape(32)) {
                    Text(stringResource(R.string.btn_close))
                }
            },
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_animeskip_icon_32),
                    contentDescription = null
                )
            },
            title = {
                Text("AnimeSkip")
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(stringResource(R.string.animeskip_client_key_desc))

                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The field is disabled and ignores edits, so it only displays the key.
                        // This dialog can clear the key but never change it.
                        OutlinedTextField(
                            value = clientKey.toString(),
                            onValueChange = {

                            },
                            enabled = false,
                            label = {
                                Text(stringResource(R.string.client_key_label))
                            }
                        )
                    }
                }
            }
        )
}

@Composable
fun InstantSeekDialog(
    visibilityState: MutableState<Boolean>
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val field = DataStoreScheme.FIELD_INSTANT_SEEK_TIME

    // The field's default is shown until the store first emits.
    val seekTime by AppDataStore.read(context, field.key)
        .collectAsState(field.defaultValue)

    // A null from the store falls back to the default. The value is only worked out again when
    // seekTime changes.
    val currentTime = remember(seekTime) {
        seekTime ?: field.defaultValue
    }

    if (visibilityState.value) AlertDialog(
        onDismissRequest = {
            visibilityState.value = false
        },
        confirmButton = {
            TextButton(
                onClick = {
                    visibilityState.value = false
                },
                shape = RoundedCornerShape(32)
            ) {
                Text(stringResource(R.string.btn_ok))
            }
        },
        icon = {
            Icon(
                painter = painterResource(R.drawable.ic_player_basics_black_instant_seek_32),
                contentDescription = null
            )
        },
        title = {
            Text(stringResource(R.string.instant_seek_time_desc))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(stringResource(R.string.instant_seek_time_desc))

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // No local slider state is kept. The thumb moves only after a write reaches
                    // the store and seekTime comes back, and each drag event launches its own
                    // write.
                    Slider(
                        value = currentTime.toFloat(),
                        onValueChange = {
                            scope.launch {
                                // With steps = 6 over 3..20 there are 8 positions about 2.43
                                // apart: 3, 5.43, 7.86, 10.29, 12.71, 15.14, 17.57 and 20. These
                                // round to 3, 5, 8, 10, 13, 15, 18 and 20 before they are stored.
                                AppDataStore.write(
                                    context,
                                    field.key,
                                    it.roundToInt()
                                )
                            }
                        },
                        valueRange = 3f..20f,
                        steps = 6,
                        colors = SliderDefaults.colors(
                            thumbColor = MaterialTheme.colorScheme.secondary,
                            activeTrackColor = MaterialTheme.colorScheme.secondary,
                            inactiveTrackColor = MaterialTheme.colorScheme.secondaryContainer
                        )
                    )

                    // currentTime is both the count that picks the plural form and the number put
                    // into the string, so a stored 10 gives the plural form with 10 in it.
                    Text(
                        text = pluralStringResource(
                            R.plurals.seek_plurals,
                            currentTime,
                            currentTime
                        ),
                        color = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                }
            }
        }
    )
}
