/*
 * Holds NotificationsViewModel's class name as the key set's lazy map key string, with a typed
 * field keeping the class through shrinking.
 */
package org.pritedex.app.ui.screen.explore.notifications;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.screen.explore.notifications.NotificationsViewModel";

  @KeepFieldType
  NotificationsViewModel keepFieldType;
}
