package org.pritedex.data.content.anime.libria

import kotlinx.serialization.Serializable

/** The title's episodes by number; their links are paths on [host]. */
@Serializable
data class LibriaPlayer(val host: String, val list: Map<String, LibriaEpisode> = emptyMap())
