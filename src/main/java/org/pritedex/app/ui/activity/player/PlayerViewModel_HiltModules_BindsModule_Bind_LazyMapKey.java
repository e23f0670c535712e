package org.pritedex.app.ui.activity.player;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class PlayerViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "org.pritedex.app.ui.activity.player.PlayerViewModel";

  @KeepFieldType
  PlayerViewModel keepFieldType;
}
