/*
 * Registers HistoryViewModel with Hilt's view model map through two modules. BindsModule puts the
 * injected instance into the map under a lazy class key. KeyModule puts true into the key set
 * under the same key, marking the class as one Hilt can create. Private constructors keep all
 * three classes from being instantiated.
 */
package org.pritedex.app.ui.screen.profile.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryViewModel_HiltModules {
  private HistoryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(HistoryViewModel.class)
    public abstract ViewModel binds(HistoryViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(HistoryViewModel.class)
    public static boolean provide() {
      // The value matters less than the entry; the key alone is what lists the class.
      return true;
    }
  }
}
