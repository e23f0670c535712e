/*
 * Matches the binds-side key: ExploreViewModel's qualified name as a string, plus a field typed to
 * that class.
 */
package org.pritedex.app.ui.screen.explore;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class ExploreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.screen.explore.ExploreViewModel";

  @KeepFieldType
  ExploreViewModel keepFieldType;
}
