/*
 * Single method a component implements to fill MainActivity's injected fields.
 */
package org.pritedex.app.ui.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
