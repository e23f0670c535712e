package org.pritedex.data.content

import kotlinx.serialization.json.Json
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.ActingTeam
import org.pritedex.core.model.Content
import org.pritedex.core.model.StreamProtocol

/**
 * A content source: finds a title, its acting teams and the episodes each team has, with their
 * video links by quality. Network and decoding failures reach the caller as exceptions.
 */
abstract class AbstractContentRepository {
    /** The source's name, stored in [EpisodeEntity.source]. */
    abstract val name: String

    /** How the source's video links are to be downloaded. */
    abstract val streamProtocol: StreamProtocol

    /** The source's id for [content], or null when the source does not have it. */
    abstract suspend fun search(content: Content): String?

    abstract suspend fun teams(id: String): List<ActingTeam>

    /** The episodes [team] has of the title [id], as rows of the stored title [contentUid]. */
    abstract suspend fun episodes(id: String, team: ActingTeam, contentUid: Long): List<EpisodeEntity>

    /**
     * Shared by every source. Unknown keys are ignored, and nulls in fields with defaults take the
     * default instead of throwing.
     */
    protected val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }
}
