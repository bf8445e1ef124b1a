/*
 * Adds a vertical scrollbar overlay to any composable whose scrolling is driven by a ScrollState.
 * Each styling argument that is null falls back to the current component theme. The bar is drawn
 * only if the theme or caller forces it, or if isContentSizeEnoughToShowScrollbar finds scrollable
 * content. Drawing happens after the content, with the thumb sized and placed from the state's
 * value and maxValue.
 */
package core.presentation.component.scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

import core.presentation.theme.LocalComponentTheme

@Composable
fun Modifier.scrollbarWithScrollState(
    scrollState: ScrollState,
    alwaysShowScrollBar: Boolean? = null,
    width: Dp? = null,
    isScrollBarTrackVisible: Boolean? = null,
    scrollBarTrackColor: Color? = null,
    scrollBarColor: Color? = null,
    scrollBarCornerRadius: Float? = null,
    endPadding: Float? = null,
    topPadding: Dp? = null,
    bottomPadding: Dp? = null,
): Modifier {
    // Each explicit argument wins over the theme, so callers can override single properties.
    // endPadding and scrollBarCornerRadius are raw pixel floats, while the other sizes are Dp.
    val shouldAlwaysShowScrollBar = alwaysShowScrollBar ?: LocalComponentTheme.current.scrollbarWithScrollState.alwaysShowScrollBar
    val scrollBarWidth = width ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarWidth
    val isTrackVisible = isScrollBarTrackVisible ?: LocalComponentTheme.current.scrollbarWithScrollState.isScrollBarTrackVisible
    val trackColor = scrollBarTrackColor ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarTrackColor
    val barColor = scrollBarColor ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarColor
    val cornerRadius = scrollBarCornerRadius ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarCornerRadius
    val horizontalOffset = endPadding ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarEndPadding
    val topPadding = topPadding ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarTopPadding
    val bottomPadding = bottomPadding ?: LocalComponentTheme.current.scrollbarWithScrollState.scrollBarBottomPadding
    // When showing is not forced, the bar appears only if the content actually scrolls.
    val shouldShowScrollBar = when (shouldAlwaysShowScrollBar) {
        true -> true
        false -> isContentSizeEnoughToShowScrollbar(
            scrollState = scrollState,
        )
    }
    // When no bar is needed, the receiver is returned unchanged, so no draw modifier is added.
    return when (shouldShowScrollBar) {
        // The draw lambda is remembered against every value it captures and is rebuilt only when
        // one of them changes.
        true -> this then Modifier.drawWithContent(
            remember<ContentDrawScope.() -> Unit>(
                topPadding,
                bottomPadding,
                scrollState,
                isTrackVisible,
                cornerRadius,
                horizontalOffset,
                scrollBarWidth,
                trackColor,
                barColor,
            ) {
                {
                    // Content is drawn first so that the track and thumb paint over it.
                    drawContent()

                    // The track spans the layout height minus both paddings.
                    val viewportHeight = size.height - (topPadding.toPx() + bottomPadding.toPx())
                    val contentHeight = viewportHeight + scrollState.maxValue.toFloat()
                    val scrollValue = scrollState.value.toFloat()

                    // Thumb height is proportional to the visible fraction of the content
                    val barHeight = (viewportHeight / contentHeight.coerceAtLeast(viewportHeight)) * viewportHeight

                    // For example, with a viewport of 500px and a maxValue of 1500, the content is
                    // 2000, the thumb is 125, and maxScrollY is 375. A value of 750 then puts the
                    // thumb top at 187.5.
                    val maxScrollY = viewportHeight - barHeight
                    // Coercing maxValue to at least 1 avoids dividing by zero when the bar is
                    // forced on for content that cannot scroll.
                    val currentScrollY = (scrollValue / scrollState.maxValue.toFloat().coerceAtLeast(1f)) * maxScrollY.coerceAtLeast(0f)

                    val startOffset = currentScrollY + topPadding.toPx()
                    if (isTrackVisible) {
                        // x is endPadding pixels in from the right edge, and the bar extends
                        // rightward by its width.
                        drawRoundRect(
                            color = trackColor,
                            topLeft = Offset(
                                x = size.width - horizontalOffset,
                                y = topPadding.toPx()
                            ),
                            size = Size(width = scrollBarWidth.toPx(), height = viewportHeight),
                            cornerRadius = CornerRadius(cornerRadius)
                        )
                    }

                    // The thumb is drawn after the track so that it sits on top of it.
                    drawRoundRect(
                        color = barColor,
                        topLeft = Offset(
                            x = size.width - horizontalOffset,
                            y = startOffset
                        ),
                        size = Size(width = scrollBarWidth.toPx(), height = barHeight),
                        cornerRadius = CornerRadius(cornerRadius)
                    )
                }
            }
        )
        false -> this
    }
}

/**
 * Returns true only when the content is taller than its viewport, meaning maxValue is positive.
 */
@Composable
fun isContentSizeEnoughToShowScrollbar(
    scrollState: ScrollState,
): Boolean = scrollState.maxValue > 0
