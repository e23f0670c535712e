package org.pritedex.app.ui.activity.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class DownloadsViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel()
