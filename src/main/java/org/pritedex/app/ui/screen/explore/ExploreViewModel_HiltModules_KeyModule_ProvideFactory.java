/*
 * Wraps ExploreViewModel_HiltModules.KeyModule.provide as a Dagger Factory of Boolean, with one
 * shared instance handed out by create.
 */
package org.pritedex.app.ui.screen.explore;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExploreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExploreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExploreViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers building the shared instance until create first touches it, relying on JVM
  // class initialization to run that once.
  private static final class InstanceHolder {
    @SuppressWarnings("deprecation")
    private static final ExploreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExploreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
