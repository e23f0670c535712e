package org.pritedex.data.catalog.shikimori

import kotlinx.serialization.Serializable

/** [value] votes for the score [name]. */
@Serializable
internal data class ScoreStat(val name: Int, val value: Int)
