/*
 * Turns a feed's failure status into a centred error line. Network errors read as no connection,
 * and other failures as no contents.
 */
package org.pritedex.app.ui.screen.explore

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.io.IOException
import org.pritedex.app.R

/** Says why a feed failed to load; shows nothing otherwise. */
@Composable
fun TroubleMessage(status: ExploreViewModel.ObservationStatus) {
    if (status.status != ExploreViewModel.Status.Failure) return
    // Only IOException selects the connection text; any other error, or a null one, selects the
    // no-contents text.
    Text(
        text = stringResource(if (status.error is IOException) R.string.no_internet_connection else R.string.no_contents),
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.error,
    )
}
