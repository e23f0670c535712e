package org.pritedex.app.ui.theme

import androidx.compose.ui.graphics.Color

/** The badge colours of the three content types; anime takes the theme's primary colour. */
val primaryLight = Color(0xFF6750A4)
/**
 * These are fixed values and do not follow the theme's scheme.
 */
val mangaPrimary = Color(0xFF2E7D32)
val ranobePrimary = Color(0xFFB3261E)
