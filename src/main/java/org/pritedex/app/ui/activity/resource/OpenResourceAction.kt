/*
 * Click action that starts ResourceActivity for the given content, passing its shikimoriId under
 * "id" and its type under "type" as intent extras.
 */
package org.pritedex.app.ui.activity.resource

import android.content.Context
import android.content.Intent
import org.pritedex.core.model.Content

internal class OpenResourceAction(private val context: Context, private val content: Content) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, ResourceActivity::class.java)
        intent.putExtra("id", content.shikimoriId)
        intent.putExtra("type", content.type)
        context.startActivity(intent)
    }
}
