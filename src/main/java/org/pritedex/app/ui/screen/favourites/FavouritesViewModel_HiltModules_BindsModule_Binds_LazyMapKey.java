/*
 * Holds FavouritesViewModel's class name as a lazy map key string, with a typed field keeping the
 * class through shrinking.
 */
package org.pritedex.app.ui.screen.favourites;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class FavouritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.screen.favourites.FavouritesViewModel";

  @KeepFieldType
  FavouritesViewModel keepFieldType;
}
