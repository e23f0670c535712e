/*
 * Content-type function that ignores its argument and always returns null.
 */
package org.pritedex.app.ui.activity.resource

object NullItemType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
