/*
 * Serializable start and stop pair, each possibly null.
 */
package org.pritedex.data.content.anime.libria

import kotlinx.serialization.Serializable

/**
 * Having no defaults, both keys must be present when decoded.
 */
@Serializable
public data class LibriaOpening(
    val start: Int?,
    val stop: Int?,
)
