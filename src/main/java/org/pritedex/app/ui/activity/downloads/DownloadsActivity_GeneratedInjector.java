/*
 * Single method a component implements to fill DownloadsActivity's injected fields.
 */
package org.pritedex.app.ui.activity.downloads;

public interface DownloadsActivity_GeneratedInjector {
  void injectDownloadsActivity(DownloadsActivity downloadsActivity);
}
