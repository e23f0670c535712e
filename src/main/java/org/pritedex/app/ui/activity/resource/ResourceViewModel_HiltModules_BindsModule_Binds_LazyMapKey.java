/*
 * Gives ResourceViewModel's full class name as a lazy map key, with a field of that type kept
 * beside it.
 */
package org.pritedex.app.ui.activity.resource;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class ResourceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.activity.resource.ResourceViewModel";

  @KeepFieldType
  ResourceViewModel keepFieldType;
}
