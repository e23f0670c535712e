/*
 * Helpers shared by the database and view-model tests. emptyAppDatabase hands back the app's own
 * database instance with every table cleared. io runs a block on the IO dispatcher and blocks
 * until it returns. content builds a ContentEntity with fixed defaults that tests override only
 * where they need to.
 */
package org.pritedex.core.db

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.model.ContentKind
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Rating
import org.pritedex.core.model.ReleaseStatus

/** The app's database, emptied; Room refuses the main thread, so [io] runs its calls. */
fun emptyAppDatabase(): AppDatabase =
    AppDatabase.getAppDataBase(ApplicationProvider.getApplicationContext())!!.also { db ->
        io { db.clearAllTables() }
    }

/**
 * Blocks the calling thread until the block has finished on the IO dispatcher, and returns the
 * block's result.
 */
fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

/**
 * The Shikimori id is derived from the name unless given, so rows built from different names get
 * separate ids. Every row gets a rating with scores of 3 tens and 1 seven.
 */
fun content(
    name: String,
    shikimoriId: Int = name.hashCode(),
    kind: ContentKind = ContentKind.TV,
    status: ReleaseStatus = ReleaseStatus.RELEASING,
    average: Double = 7.0,
    lastView: Long = 0,
    favourite: Boolean = true,
) = ContentEntity(
    name = name, enName = "$name (en)", image = "https://shikimori.one/system/animes/original/1001.png",
    type = ContentType.ANIME, kind = kind, status = status, shikimoriID = shikimoriId,
    genres = listOf("Drama"), favourite = favourite, lastViewTimestamp = lastView,
    rating = Rating(average, mapOf(10 to 3, 7 to 1)),
)
