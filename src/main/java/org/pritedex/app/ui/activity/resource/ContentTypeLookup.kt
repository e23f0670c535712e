/*
 * Turns a per-item content-type function into an index-based one by applying it to items[index].
 */
package org.pritedex.app.ui.activity.resource

internal class ContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
