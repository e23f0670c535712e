/*
 * Adapts an element-based contentType function to take an index into list.
 */
package org.pritedex.app.ui.activity.search

class SearchItemContentTypeLambda(val contentType: (Any?) -> Any?, val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(list.get(index))
    }
}
