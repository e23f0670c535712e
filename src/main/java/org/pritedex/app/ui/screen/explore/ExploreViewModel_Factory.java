/*
 * Builds ExploreViewModel instances for Dagger, pulling a Context from the held provider whenever
 * get is called and passing it to the constructor.
 */
package org.pritedex.app.ui.screen.explore;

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
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<Context> contextProvider;

  public ExploreViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExploreViewModel get() {
    // A new Context lookup and a new constructor call happen on every get, so nothing is cached
    // here.
    return newInstance(contextProvider.get());
  }

  public static ExploreViewModel_Factory create(Provider<Context> contextProvider) {
    return new ExploreViewModel_Factory(contextProvider);
  }

  // Static path that skips the provider, for callers already holding a Context.
  public static ExploreViewModel newInstance(Context context) {
    return new ExploreViewModel(context);
  }
}
