package org.pritedex.core.model

enum class ContentType {
    ANIME, MANGA, RANOBE
}
