/*
 * Builds FavouritesViewModel instances for Dagger, pulling a Context from the held provider
 * whenever get is called and passing it to the constructor.
 */
package org.pritedex.app.ui.screen.favourites;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FavouritesViewModel_Factory implements Factory<FavouritesViewModel> {
  private final Provider<Context> contextProvider;

  public FavouritesViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouritesViewModel get() {
    // The provider is asked for a Context on every call, and newInstance always calls the
    // constructor, so each get returns a fresh view model.
    return newInstance(contextProvider.get());
  }

  public static FavouritesViewModel_Factory create(Provider<Context> contextProvider) {
    return new FavouritesViewModel_Factory(contextProvider);
  }

  // Static path that skips the provider, for callers that already hold a Context.
  public static FavouritesViewModel newInstance(Context context) {
    return new FavouritesViewModel(context);
  }
}
