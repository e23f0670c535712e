/*
 * Wraps a search result's nested type object, whose value may be null.
 */
package org.pritedex.data.content.anime.libria

import kotlinx.serialization.Serializable

@Serializable
data class LibriaType(
    val value: String?,
)
