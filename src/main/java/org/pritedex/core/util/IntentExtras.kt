package org.pritedex.core.util

import android.os.Bundle
import androidx.core.os.bundleOf
import org.pritedex.core.entity.EpisodeEntity
import org.pritedex.core.model.Content

/**
 * bundleOf throws at run time if a value is of a type a Bundle cannot hold.
 */
object IntentExtras {
    /** The extras that open the player on [episode] of [content] as [team] gives it. */
    fun playerIntentExtras(content: Content, episode: EpisodeEntity, team: String): Bundle =
        bundleOf("content" to content, "episode" to episode, "team" to team)
}
