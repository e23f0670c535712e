/*
 * Single method a component implements to fill ResourceActivity's injected fields.
 */
package org.pritedex.app.ui.activity.resource;

public interface ResourceActivity_GeneratedInjector {
  void injectResourceActivity(ResourceActivity resourceActivity);
}
