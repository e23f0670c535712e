package org.pritedex.core.model

enum class ReleaseStatus {
    FINISHED, DISCOUNTED, RELEASING, PAUSED, ANNOUNCED, UNKNOWN
}
