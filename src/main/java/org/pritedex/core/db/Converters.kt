package org.pritedex.core.db

import androidx.room.TypeConverter
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.pritedex.core.model.ContentType
import org.pritedex.core.model.Quality

/**
 * Column encodings: enums by name, lists, maps and pairs as JSON.
 */
class Converters {
    @TypeConverter
    fun fromQuality(quality: Quality): String = quality.name

    @TypeConverter
    fun toQuality(value: String): Quality = Quality.valueOf(value)

    @TypeConverter
    fun fromContentType(type: ContentType): String = type.name

    @TypeConverter
    fun toContentType(value: String): ContentType = ContentType.valueOf(value)

    @TypeConverter
    fun encodeList(list: List<String>): String = Json.encodeToString(list)

    @TypeConverter
    fun decodeList(value: String): List<String>? = Json.decodeFromString(value)

    /** A null map is stored as NULL. */
    @TypeConverter
    fun encodeVideos(videos: Map<Quality, String>?): String? = videos?.let { Json.encodeToString(it) }

    @TypeConverter
    fun decodeVideos(value: String): Map<Quality, String>? = Json.decodeFromString(value)

    @TypeConverter
    fun encodeVideoMarkers(markers: Pair<Long, Long>?): String = Json.encodeToString(markers)

    @TypeConverter
    fun decodeVideoMarkers(value: String): Pair<Long, Long>? = Json.decodeFromString(value)

    @TypeConverter
    fun encodeScores(scores: Map<Int, Int>): String = Json.encodeToString(scores)

    @TypeConverter
    fun decodeScores(value: String): Map<Int, Int> = Json.decodeFromString(value)
}
