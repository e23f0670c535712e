package org.pritedex.core.model

/**
 * A team that voices or translates a title in a content source.
 */
data class ActingTeam(val name: String, val icon: String? = null)
