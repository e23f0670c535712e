package org.pritedex.core.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import org.pritedex.core.entity.ContentEntity
import org.pritedex.core.entity.DownloadEntity

data class DownloadAndContent(
    @Embedded val downloadEntity: DownloadEntity,
    @Relation(parentColumn = "content_uid", entityColumn = "uid") val contentEntity: ContentEntity,
)
