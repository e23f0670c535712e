/*
 * Hosts a name search over the catalogue, narrowed to the chosen content type. SearchScreen keeps
 * the query, the type, the results and a progress flag in remembered state. A change of query or
 * type restarts a delayed ShikimoriRepository.search call. The results feed a lazy list whose rows
 * come from SearchItemContentLambda.
 */
package org.pritedex.app.ui.activity.search

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.pritedex.app.R
import org.pritedex.app.ui.component.general.contentTypeData
import org.pritedex.app.ui.theme.PriteDexTheme
import org.pritedex.core.model.Content
import org.pritedex.core.model.ContentType
import org.pritedex.data.catalog.shikimori.ShikimoriRepository

/** Searches the catalogue by name, in one content type at a time. */
class SearchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { PriteDexTheme { SearchScreen() } }
    }
}

@Composable
private fun SearchScreen() {
    val context = LocalContext.current
    val query = remember { mutableStateOf("") }
    val type = remember { mutableStateOf(ContentType.ANIME) }
    // null means no search for the current text, which keeps the "nothing found" line hidden. An
    // empty list means a search returned nothing or failed.
    val results = remember { mutableStateOf<List<Content>?>(null) }
    val showProgressIndicator = remember { mutableStateOf(false) }
    // Keyed on query and type, so each edit cancels the running block. Typing "a", "ab", "abc"
    // quickly cancels the first two waits, and only "abc" is sent, 300 ms after the last key.
    LaunchedEffect(query.value, type.value) {
        // A blank query clears the results and sends no request.
        if (query.value.isBlank()) return@LaunchedEffect run { results.value = null }
        delay(300)
        showProgressIndicator.value = true
        // Trims the query and asks for at most 20 results; any failure becomes an empty list,
        // which shows the "nothing found" line.
        results.value = runCatching { ShikimoriRepository.search(type.value, query.value.trim(), 20).first() }.getOrDefault(emptyList())
        showProgressIndicator.value = false
    }
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.title_activity_search)) }) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = query.value, onValueChange = { query.value = it }, singleLine = true,
                label = { Text(stringResource(R.string.search_by_name)) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            )
            Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per content type, labelled by the first value contentTypeData returns;
                // tapping one restarts the search in that type.
                ContentType.entries.forEach {
                    FilterChip(selected = type.value == it, onClick = { type.value = it }, label = { Text(contentTypeData(it).first) })
                }
            }
            if (showProgressIndicator.value) LinearProgressIndicator(Modifier.fillMaxWidth())
            val items = results.value.orEmpty()
            // Shown only after a search has returned an empty list, never while results are null.
            if (results.value?.isEmpty() == true) Text(stringResource(R.string.nothing_found), Modifier.padding(16.dp))
            LazyColumn {
                items(
                    count = items.size,
                    key = SearchItemKeyLambda({ (it as Content).shikimoriId }, items),
                    contentType = SearchItemContentTypeLambda({ null }, items),
                ) { index -> SearchItemContentLambda(items, this@Column, showProgressIndicator, context)(this, index) }
            }
        }
    }
}
