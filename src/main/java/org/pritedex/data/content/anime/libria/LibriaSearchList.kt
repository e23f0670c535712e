/*
 * Titles matching a search, in the order the reply lists them.
 */
package org.pritedex.data.content.anime.libria

import kotlinx.serialization.Serializable

@Serializable
data class LibriaSearchList(val list: List<LibriaSearchItem>)
