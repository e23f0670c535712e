/*
 * Holds HistoryViewModel's class name as the key set's lazy map key, with a typed field keeping
 * the class through shrinking.
 */
package org.pritedex.app.ui.screen.profile.history;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.screen.profile.history.HistoryViewModel";

  @KeepFieldType
  HistoryViewModel keepFieldType;
}
