/*
 * Closed set of sheet screens: Sources holds the view model, and Episodes holds one content, its
 * acting team and a repository.
 */
package org.pritedex.app.ui.activity.resource

import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.data.content.AbstractContentRepository

sealed class ResourceSheetScreen {
    data class Sources(val model: ResourceViewModel) : ResourceSheetScreen()
    data class Episodes(
        val content: Content,
        val repository: AbstractContentRepository,
        val team: ActingTeam,
    ) : ResourceSheetScreen()
}
