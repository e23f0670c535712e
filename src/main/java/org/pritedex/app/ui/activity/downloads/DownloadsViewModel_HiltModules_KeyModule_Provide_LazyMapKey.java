/*
 * Holds the download view model's full class name as a string key; the typed field marks that
 * class as one to keep.
 */
package org.pritedex.app.ui.activity.downloads;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class DownloadsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.activity.downloads.DownloadsViewModel";

  @KeepFieldType
  DownloadsViewModel keepFieldType;
}
