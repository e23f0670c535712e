package org.pritedex.core.model

import java.io.Serializable

/**
 * @param average The mean score.
 * @param scores The number of votes for each score.
 */
data class Rating(val average: Double, val scores: Map<Int, Int>) : Serializable
