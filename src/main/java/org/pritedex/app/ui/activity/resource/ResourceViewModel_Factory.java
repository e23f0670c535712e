/*
 * Builds ResourceViewModel instances for Dagger, pulling a Context from the held provider whenever
 * get is called and handing it to the constructor.
 */
package org.pritedex.app.ui.activity.resource;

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
public final class ResourceViewModel_Factory implements Factory<ResourceViewModel> {
  private final Provider<Context> contextProvider;

  public ResourceViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceViewModel get() {
    // A Context is requested on each call and the constructor always runs, so repeated get calls
    // yield distinct view models.
    return newInstance(contextProvider.get());
  }

  public static ResourceViewModel_Factory create(Provider<Context> contextProvider) {
    return new ResourceViewModel_Factory(contextProvider);
  }

  // Static path that skips the provider, for callers that already hold a Context.
  public static ResourceViewModel newInstance(Context context) {
    return new ResourceViewModel(context);
  }
}
