/*
 * Wraps the app's content in MaterialTheme with a light colour scheme. Each role set here comes
 * from a colour resource, so the palette lives in resources rather than in code. Any role this
 * call leaves out keeps lightColorScheme's default.
 */
package org.pritedex.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import org.pritedex.app.R

/** Material3 with the colour scheme in res/values/colors.xml. */
@Composable
fun PriteDexTheme(content: @Composable () -> Unit) {
    // colorResource resolves against the current configuration, so qualified resource folders can
    // change these values. The scheme is still built by lightColorScheme and is rebuilt each time
    // the theme recomposes.
    val colorScheme = lightColorScheme(
        primary = colorResource(R.color.primary),
        onPrimary = colorResource(R.color.onPrimary),
        primaryContainer = colorResource(R.color.primaryContainer),
        onPrimaryContainer = colorResource(R.color.onPrimaryContainer),
        inversePrimary = colorResource(R.color.inversePrimary),
        secondary = colorResource(R.color.secondary),
        onSecondary = colorResource(R.color.onSecondary),
        secondaryContainer = colorResource(R.color.secondaryContainer),
        onSecondaryContainer = colorResource(R.color.onSecondaryContainer),
        tertiary = colorResource(R.color.tertiary),
        onTertiary = colorResource(R.color.onTertiary),
        tertiaryContainer = colorResource(R.color.tertiaryContainer),
        onTertiaryContainer = colorResource(R.color.onTertiaryContainer),
        background = colorResource(R.color.background),
        onBackground = colorResource(R.color.onBackground),
        surface = colorResource(R.color.surface),
        onSurface = colorResource(R.color.onSurface),
        surfaceVariant = colorResource(R.color.surfaceVariant),
        onSurfaceVariant = colorResource(R.color.onSurfaceVariant),
        surfaceTint = colorResource(R.color.surfaceTint),
        inverseSurface = colorResource(R.color.inverseSurface),
        inverseOnSurface = colorResource(R.color.inverseOnSurface),
        error = colorResource(R.color.error),
        onError = colorResource(R.color.onError),
        errorContainer = colorResource(R.color.errorContainer),
        onErrorContainer = colorResource(R.color.onErrorContainer),
        outline = colorResource(R.color.outline),
        outlineVariant = colorResource(R.color.outlineVariant),
        scrim = colorResource(R.color.scrim),
    )
    // Composables inside content read these colours through MaterialTheme.colorScheme.
    MaterialTheme(colorScheme = colorScheme, content = content)
}
