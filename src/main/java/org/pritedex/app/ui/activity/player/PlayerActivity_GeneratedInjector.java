/*
 * Single method a component implements to fill PlayerActivity's injected fields.
 */
package org.pritedex.app.ui.activity.player;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
