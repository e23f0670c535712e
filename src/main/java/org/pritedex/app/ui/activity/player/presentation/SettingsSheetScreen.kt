/*
 * Four constants naming the pages a settings sheet can switch between.
 */
package org.pritedex.app.ui.activity.player.presentation

enum class SettingsSheetScreen {
    OVERVIEW,
    VIDEO_QUALITY,
    PLAYBACK_SPEED,
    CLOSED_CAPTIONS,
}
