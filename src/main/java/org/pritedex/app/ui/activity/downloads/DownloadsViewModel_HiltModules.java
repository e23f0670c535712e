/*
 * Registers DownloadsViewModel with Hilt's view-model maps through two Dagger modules: one binds
 * the class into the ViewModel map, the other adds its class key to the key set.
 */
package org.pritedex.app.ui.activity.downloads;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadsViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules and is not meant to be
   * instantiated.
   */
  private DownloadsViewModel_HiltModules() {
  }

  /**
   * Abstract because a Binds method has no body; it tells Dagger to satisfy this map entry with
   * DownloadsViewModel's own binding.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DownloadsViewModel.class)
    public abstract ViewModel binds(DownloadsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DownloadsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
