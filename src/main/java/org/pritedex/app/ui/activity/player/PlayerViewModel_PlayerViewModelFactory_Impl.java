/*
 * Implements PlayerViewModel.PlayerViewModelFactory by forwarding each create call to a
 * PlayerViewModel_Factory, which adds the Context; both static methods wrap one such instance in a
 * provider that hands back that same object on every get.
 */
package org.pritedex.app.ui.activity.player;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlayerViewModel_PlayerViewModelFactory_Impl implements PlayerViewModel.PlayerViewModelFactory {
  private final PlayerViewModel_Factory delegateFactory;

  // Package-private, so outside code reaches an instance through the static provider methods.
  PlayerViewModel_PlayerViewModelFactory_Impl(PlayerViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlayerViewModel create(long id, String title, String cover, String text,
      String chapterName, ExoPlayer player, int state) {
    // The interface takes player before state but the delegate wants state before player, so the
    // call reorders them.
    return delegateFactory.get(id, title, cover, text, chapterName, state, player);
  }

  public static Provider<PlayerViewModel.PlayerViewModelFactory> create(PlayerViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlayerViewModel_PlayerViewModelFactory_Impl(delegateFactory));
  }

  // Same as create, but typed to Dagger's internal Provider.
  public static dagger.internal.Provider<PlayerViewModel.PlayerViewModelFactory> createFactoryProvider(
      PlayerViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlayerViewModel_PlayerViewModelFactory_Impl(delegateFactory));
  }
}
