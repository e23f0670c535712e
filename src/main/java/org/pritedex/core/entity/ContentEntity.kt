package org.pritedex.core.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.pritedex.core.model.ContentKind
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Rating
import org.pritedex.core.model.ReleaseStatus

@Entity(tableName = "content")
data class ContentEntity(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    val name: String,
    @ColumnInfo(name = "en_name") val enName: String,
    @ColumnInfo(name = "alt_names") val altNames: List<String> = emptyList(),
    val description: String? = null,
    val image: String,
    val production: String? = null,
    @ColumnInfo(name = "release_year") val releaseYear: String? = null,
    val type: ContentType,
    val kind: ContentKind,
    val status: ReleaseStatus,
    val episodes: Int = 0,
    @ColumnInfo(name = "episodes_aired") val episodesAired: Int? = null,
    @ColumnInfo(name = "episode_duration") val episodeDuration: Int? = null,
    @ColumnInfo(name = "pritedex_id") val pritedexId: Int? = null,
    @ColumnInfo(name = "shikimori_id") val shikimoriID: Int,
    val genres: List<String> = emptyList(),
    val favourite: Boolean = false,
    @ColumnInfo(name = "episodes_notifications") val episodesNotifications: Boolean = false,
    @ColumnInfo(name = "last_view") val lastViewTimestamp: Long = 0,
    @ColumnInfo(name = "pinned_teams") val pinnedTeams: List<String> = emptyList(),
    @Embedded val rating: Rating = Rating(0.0, emptyMap()),
)
