/*
 * Turns a per-item key function into an index-based one; index must lie within items.
 */
package org.pritedex.app.ui.activity.resource

internal class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
