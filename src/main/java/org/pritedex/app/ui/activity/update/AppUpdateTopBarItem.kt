/*
 * Draws a top app bar titled AppUpdate as a lazy list item, with a back arrow that finishes the
 * supplied activity.
 */
package org.pritedex.app.ui.activity.update

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

class AppUpdateTopBarItem(
	private val activity: Activity,
) {

	@Composable
	operator fun LazyItemScope.invoke() {
		TopAppBar(
			title = {
				Text(text = "AppUpdate")
			},
			navigationIcon = {
				IconButton(
					onClick = {
						activity.finish()
					},
				) {
					Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Arrow Back")
				}
			},
		)
	}

}
