/*
 * Registers NotificationsViewModel with Hilt's view-model maps through two Dagger modules: one
 * binds the class into the ViewModel map, the other adds its class key to the key set used to
 * recognise it.
 */
package org.pritedex.app.ui.screen.explore.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationsViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules and is not meant to be
   * instantiated.
   */
  private NotificationsViewModel_HiltModules() {
  }

  /**
   * Abstract because a Binds method has no body; Dagger fills this map entry from
   * NotificationsViewModel's own binding.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(NotificationsViewModel.class)
    public abstract ViewModel binds(NotificationsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NotificationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
