package org.pritedex.core.model

enum class ContentKind {
    TV, MOVIE, OVA, ONA, SPECIAL, OTHER
}
