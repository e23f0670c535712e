/*
 * A title looked up by id; LibriaRepository reads only its player.
 */
package org.pritedex.data.content.anime.libria

import kotlinx.serialization.Serializable

@Serializable
data class LibriaTitle(val id: Int, val player: LibriaPlayer)
