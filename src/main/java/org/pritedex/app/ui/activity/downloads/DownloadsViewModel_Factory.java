/*
 * Builds DownloadsViewModel instances for Dagger, pulling a Context from the held provider
 * whenever get is called and passing it to the constructor.
 */
package org.pritedex.app.ui.activity.downloads;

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
public final class DownloadsViewModel_Factory implements Factory<DownloadsViewModel> {
  private final Provider<Context> contextProvider;

  public DownloadsViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadsViewModel get() {
    // The provider is asked for a Context on every call, and newInstance always calls the
    // constructor, so each get returns a fresh view model.
    return newInstance(contextProvider.get());
  }

  public static DownloadsViewModel_Factory create(Provider<Context> contextProvider) {
    return new DownloadsViewModel_Factory(contextProvider);
  }

  // Static path that skips the provider, for callers that already hold a Context.
  public static DownloadsViewModel newInstance(Context context) {
    return new DownloadsViewModel(context);
  }
}
