/*
 * Adapts an element-based key function to take an index into list.
 */
package org.pritedex.app.ui.activity.search

class SearchItemKeyLambda(val key: (Any?) -> Any, val list: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = list.get(index)
        return key(item)
    }
}
