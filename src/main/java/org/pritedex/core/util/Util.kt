package org.pritedex.core.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import kotlin.math.ceil
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.model.Content

/**
 * calcGridHeight: 7 cells, 3 to a row, 200 high gives ceil(7 / 3) = 3 rows, so 600.
 * maxElementsInRow: a 411 dp screen with 120 dp cards gives ceil(3.4) = 4.
 */
object Util {
    /**
     * The entity's shikimoriID becomes shikimoriId. Content fields not named here keep Content's
     * defaults.
     */
    fun mapEntityToContent(entity: ContentEntity): Content = with(entity) {
        Content(
            name = name,
            enName = enName,
            altNames = altNames,
            description = description,
            image = image,
            production = production,
            releaseYear = releaseYear,
            type = type,
            kind = kind,
            status = status,
            episodes = episodes,
            episodesAired = episodesAired,
            episodeDuration = episodeDuration,
            pritedexId = pritedexId,
            shikimoriId = shikimoriID,
            genres = genres,
            rating = rating,
        )
    }

    /** Height of a grid of [count] cells, [perRow] to a row (at least one), each row [cardHeight] high. */
    fun calcGridHeight(count: Int, cardHeight: Int, perRow: Int): Int =
        ceil(count.toDouble() / perRow.coerceAtLeast(1)).toInt() * cardHeight

    /** How many cards of [width] dp it takes to fill the screen's width, the last one cut. */
    fun maxElementsInRow(width: Int, configuration: Configuration): Int =
        ceil(configuration.screenWidthDp.toDouble() / width).toInt()

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the viewer. With no app
     * for the URI, startActivity throws ActivityNotFoundException.
     */
    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
