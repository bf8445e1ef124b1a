package core.presentation.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The end padding is in pixels from the right edge to the bar's left edge, so it must be at least
 * the bar width.
 */
data class ScrollbarWithScrollStateTheme(
    val alwaysShowScrollBar: Boolean = false,
    val scrollBarWidth: Dp = 4.dp,
    val isScrollBarTrackVisible: Boolean = true,
    val scrollBarTrackColor: Color = coreCustomGrayHintColor.copy(alpha = 0.2f),
    val scrollBarColor: Color = coreCustomGrayHintColor,
    val scrollBarCornerRadius: Float = 4f,
    val scrollBarEndPadding: Float = 12f,
    val scrollBarTopPadding: Dp = 0.dp,
    val scrollBarBottomPadding: Dp = 0.dp,
)
