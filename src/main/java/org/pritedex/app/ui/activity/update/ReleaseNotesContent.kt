/*
 * Renders an update's release notes as Markdown by parsing the notes into a CommonMark tree and
 * drawing that tree.
 */
package org.pritedex.app.ui.activity.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.halilibo.richtext.commonmark.CommonmarkAstNodeParser
import com.halilibo.richtext.markdown.BasicMarkdown
import com.halilibo.richtext.ui.RichTextScope
import org.pritedex.data.update.AppUpdateState

class ReleaseNotesContent(private val appUpdateState: AppUpdateState) {

	@Composable
	operator fun RichTextScope.invoke() {
		val commonmarkAstNodeParser = remember { CommonmarkAstNodeParser() }
		// Keyed only on the remembered parser, so recompositions reuse this tree rather than
		// reparsing the notes.
		val node = remember(commonmarkAstNodeParser) { commonmarkAstNodeParser.parse(appUpdateState.release.notes) }

		BasicMarkdown(astNode = node)
	}

}
