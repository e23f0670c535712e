/*
 * Declares the injectApp hook that SingletonC implements to fill an App.
 */
package org.pritedex.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
