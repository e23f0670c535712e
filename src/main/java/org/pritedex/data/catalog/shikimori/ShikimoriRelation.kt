package org.pritedex.data.catalog.shikimori

import kotlinx.serialization.Serializable

/** A related title; one of [anime] and [manga] (which holds ranobe too) is set. */
@Serializable
internal data class ShikimoriRelation(
    val relation: String,
    val anime: ShikimoriTitle? = null,
    val manga: ShikimoriTitle? = null,
)
