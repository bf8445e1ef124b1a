/*
 * Measures the band left above a preview, then pads the icon row and logo to centre within it.
 */
package core.domain.camera.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun computeCameraLetterboxTopInsetDp(
    overlayWidthPx: Int,
    overlayHeightPx: Int,
    density: Density,
): Dp {
    if (overlayWidthPx <= 0 || overlayHeightPx <= 0) return 0.dp
    // Preview is assumed to be 16:9 (portrait) and fitted to the overlay width
    val estimatedPreviewHeightPx = overlayWidthPx * (16f / 9f)
    // Example: 900×2000 px gives a preview of 1600 px and a band of 400 px.
    val extra = (overlayHeightPx - estimatedPreviewHeightPx).coerceAtLeast(0f)
    return with(density) { extra.toDp() }
}

fun computeCameraTopChromeRowPaddingTop(letterboxTopInset: Dp, iconRowHeight: Dp): Dp {
    // Example: a 48dp band and a 24dp row give 12dp.
    val raw = (letterboxTopInset - iconRowHeight) / 2f
    return raw.coerceAtLeast(0.dp)
}

/**
 * A logo taller than the row gives less than the row's padding.
 */
fun computeCameraLeadingLogoTopPadding(
    lensRowPaddingTop: Dp,
    iconRowHeight: Dp,
    logoHeight: Dp,
): Dp = lensRowPaddingTop + (iconRowHeight - logoHeight) / 2f
