/*
 * Empty final class with no fields, constructors or methods.
 */
package org.pritedex.app;

public final class App_ComponentTreeDeps {
}
