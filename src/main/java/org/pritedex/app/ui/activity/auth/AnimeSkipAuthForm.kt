/*
 * Sign-in form for AnimeSkip. It checks the fields locally, then asks the repository for a client
 * key with the trimmed email and the untrimmed password. On success it saves the key, turns
 * AnimeSkip use on and finishes the hosting activity. Errors are held as string resource ids and
 * shown above the button. A busy flag disables the button while a request runs, so only one
 * request is in flight at a time.
 */
package org.pritedex.app.ui.activity.auth

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.pritedex.app.R
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme
import org.pritedex.data.animeskip.AnimeSkipRepository

/** Signs in to AnimeSkip, stores the client key it gives and turns AnimeSkip on. */
@Composable
fun AnimeSkipAuthForm() {
    val context = LocalContext.current
    // Tied to the composition, so a request still running is cancelled when the form leaves the
    // screen.
    val scope = rememberCoroutineScope()
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // A string resource id to show, or null while no error is shown.
    val error = remember { mutableStateOf<Int?>(null) }
    val busy = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.login_title), style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            value = username.value, onValueChange = { username.value = it }, singleLine = true,
            label = { Text(stringResource(R.string.email)) }, modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password.value, onValueChange = { password.value = it }, singleLine = true,
            label = { Text(stringResource(R.string.password)) }, modifier = Modifier.fillMaxWidth(),
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        error.value?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
        Button(enabled = !busy.value, onClick = {
            if (username.value.isBlank() || password.value.isEmpty()) {
                // Reached when the email is empty or whitespace only, or the password is empty.
                // Spaces alone do pass as a password, because the password is never trimmed.
                error.value = R.string.fields_required
                return@Button
            }
            busy.value = true
            scope.launch {
                try {
                    // Only the first emission is awaited. A null key is shown as invalid
                    // credentials and nothing is written.
                    val key = AnimeSkipRepository.requestClientKey(username.value.trim(), password.value).first()
                    if (key == null) {
                        error.value = R.string.invalid_credentials
                    } else {
                        // The key is written before the use flag, so if this write throws,
                        // AnimeSkip stays turned off.
                        AppDataStore.write(context, DataStoreScheme.FIELD_ANIMESKIP_USER_CLIENT_ID, key)
                        AppDataStore.write(context, DataStoreScheme.FIELD_USE_ANIMESKIP.key, true)
                        (context as? Activity)?.finish()
                    }
                } catch (e: IOException) {
                    // Only IOException is turned into the no-connection message here.
                    error.value = R.string.no_internet_connection
                } finally {
                    // Runs on every path, so the button works again after a refusal or a network
                    // error.
                    busy.value = false
                }
            }
        }) { Text(stringResource(R.string.login)) }
    }
}
