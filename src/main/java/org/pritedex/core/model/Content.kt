package org.pritedex.core.model

import java.io.Serializable

/**
 * A title as the screens show it, mapped from the catalogue or from a stored [org.pritedex.core.entity.ContentEntity].
 */
data class Content(
    val name: String,
    val enName: String,
    val altNames: List<String> = emptyList(),
    val description: String? = null,
    val image: String,
    val production: String? = null,
    val releaseYear: String? = null,
    val type: ContentType,
    val kind: ContentKind = ContentKind.OTHER,
    val status: ReleaseStatus = ReleaseStatus.UNKNOWN,
    val episodes: Int = 0,
    val episodesAired: Int? = null,
    val episodeDuration: Int? = null,
    val pritedexId: Int? = null,
    val shikimoriId: Int,
    val genres: List<String> = emptyList(),
    val rating: Rating = Rating(0.0, emptyMap()),
) : Serializable
