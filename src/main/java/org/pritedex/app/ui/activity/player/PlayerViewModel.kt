package org.pritedex.app.ui.activity.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

@HiltViewModel(assistedFactory = PlayerViewModel.PlayerViewModelFactory::class)
class PlayerViewModel @AssistedInject constructor(
    @Assisted id: Long,
    @Assisted("title") title: String,
    @Assisted("cover") cover: String,
    @Assisted("text") text: String,
    @Assisted("chapterName") chapterName: String,
    @Assisted state: Int,
    @Assisted player: ExoPlayer,
    @ApplicationContext context: Context,
) : ViewModel() {
    @AssistedFactory
    interface PlayerViewModelFactory {
        fun create(
            id: Long,
            @Assisted("title") title: String,
            @Assisted("cover") cover: String,
            @Assisted("text") text: String,
            @Assisted("chapterName") chapterName: String,
            player: ExoPlayer,
            state: Int,
        ): PlayerViewModel
    }
}
