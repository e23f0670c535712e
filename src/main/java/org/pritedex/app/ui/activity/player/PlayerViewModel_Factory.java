/*
 * Builds PlayerViewModel from playback values supplied at call time plus a Context from the held
 * provider; it does not implement Dagger's Factory, because most constructor arguments exist only
 * when the caller asks.
 */
package org.pritedex.app.ui.activity.player;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlayerViewModel_Factory {
  private final Provider<Context> contextProvider;

  public PlayerViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public PlayerViewModel get(long id, String title, String cover, String text, String chapterName,
      int state, ExoPlayer player) {
    // The argument order puts state before player and appends the Context last, matching the
    // PlayerViewModel constructor used by newInstance.
    return newInstance(id, title, cover, text, chapterName, state, player, contextProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<Context> contextProvider) {
    return new PlayerViewModel_Factory(contextProvider);
  }

  // Static path for callers that already hold a Context as well as the playback values.
  public static PlayerViewModel newInstance(long id, String title, String cover, String text,
      String chapterName, int state, ExoPlayer player, Context context) {
    return new PlayerViewModel(id, title, cover, text, chapterName, state, player, context);
  }
}
