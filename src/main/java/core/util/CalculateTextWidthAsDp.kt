package core.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer

@Composable
fun calculateTextWidthAsDp(
    text: String,
    style: TextStyle
): Float {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    // Remember the measured width based on the text and the style provided
    val widthPx = remember(text, style) {
        val annotated = AnnotatedString(text)
        textMeasurer.measure(annotated, style).size.width
    }

    // Convert pixels to Density-Independent Pixels (Dp)
    val widthDp = with(density) {
        widthPx.toDp()
    }

    // Returns the raw Dp value as Float, so callers must wrap it back with .dp; the width is
    // single-line, unconstrained, and re-measured only when text or style change.
    return widthDp.value
}
