package org.pritedex.app.ui.screen.favourites

/**
 * Type of sort possible for the favourites contents
 */
enum class SortType {
    /** The standard sorting, reversed database order */
    DEFAULT,
    /** Alphabetical sort */
    ALPHABETICAL,
    /** Rating sort */
    RATING,
    /** Recency sort, by last view time */
    RECENT,
    /** Status sort */
    STATUS
}
