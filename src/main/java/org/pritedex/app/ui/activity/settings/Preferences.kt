/*
 * Builds the rows of the settings list. Preference is a plain clickable row, and OptionsBlock puts
 * a title above a group. The two switch rows read a Boolean field from AppDataStore as state and
 * write it back in a coroutine tied to the composition. The shown switch value always comes back
 * from the store and is never set locally.
 */
package org.pritedex.app.ui.activity.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.pritedex.core.datastore.AppDataStore
import org.pritedex.core.datastore.DataStoreScheme

@Composable
fun Preference(
    title: @Composable () -> Unit,
    summary: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // The title, summary and icon slots fill the list item's headline, supporting and leading
    // content.
    ListItem(headlineContent = title, supportingContent = summary, leadingContent = icon, modifier = Modifier.clickable(onClick = onClick))
}

/** A titled group of preferences. */
@Composable
fun OptionsBlock(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column {
        // The group title uses the primary colour in the label style.
        Text(title, Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
        content()
    }
}

/** A preference whose switch shows and writes a stored flag. */
@Composable
fun SwitchPreference(
    title: @Composable () -> Unit,
    summary: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    field: DataStoreScheme.Field<Boolean>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsState starts at the field's default, so the first frame shows it until the stored
    // value arrives. A null read also falls back to the default.
    val checked = AppDataStore.read(context, field.key).collectAsState(field.defaultValue).value ?: field.defaultValue
    // Launches the write and returns Unit, so one lambda serves both the switch and the row click.
    // The switch moves only when the store emits the new value.
    val write = { value: Boolean -> scope.launch { AppDataStore.write(context, field.key, value) }; Unit }
    ListItem(
        headlineContent = title, supportingContent = summary, leadingContent = icon,
        trailingContent = { Switch(checked = checked, onCheckedChange = write) },
        modifier = Modifier.clickable { write(!checked) },
    )
}

/**
 * A preference that opens something on click, beside a switch for a stored flag: the switch is on
 * when the flag is and [isValueChecked], and usable when [isEnabled].
 */
@Composable
fun CombinedSwitchPreference(
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    isValueChecked: Boolean,
    isEnabled: Boolean,
    field: DataStoreScheme.Field<Boolean>,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read the same way as in SwitchPreference, defaulting until the store emits and on null.
    val stored = AppDataStore.read(context, field.key).collectAsState(field.defaultValue).value ?: field.defaultValue
    ListItem(
        headlineContent = title, supportingContent = subtitle, leadingContent = icon,
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The divider sets the switch apart from the row, whose click runs onClick
                // instead.
                VerticalDivider(Modifier.height(32.dp).padding(end = 12.dp))
                Switch(
                    checked = stored && isValueChecked,
                    enabled = isEnabled,
                    onCheckedChange = { scope.launch { AppDataStore.write(context, field.key, it) } },
                )
            }
        },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
