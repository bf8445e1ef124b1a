/*
 * Checks the scrollbar by capturing pixels of a 100 by 100 white box at density 1. It reads one
 * column inside the bar: near the top, where the thumb sits at scroll zero, and near the bottom,
 * where only the track shows.
 */
package core.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import core.presentation.component.scrollbar.scrollbarWithScrollState
import core.presentation.theme.ComponentTheme
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ScrollbarTest {
    /**
     * Expected colours and the end padding are read from the default component theme.
     */
    private val theme = ComponentTheme().scrollbarWithScrollState

    /** Colours at the bar's column: near the top (thumb) and near the bottom (track only). */
    private fun barColours(contentHeight: Int, alwaysShow: Boolean? = null): List<Color> {
        var colours = emptyList<Color>()
        runComposeUiTest {
            setContent {
                // Density 1 makes the 100 dp box exactly 100 pixels, matching the pixel-based end
                // padding.
                CompositionLocalProvider(LocalDensity provides Density(1f)) {
                    val scrollState = rememberScrollState()
                    Box(
                        Modifier.size(100.dp).background(Color.White).testTag("box")
                            .scrollbarWithScrollState(scrollState, alwaysShowScrollBar = alwaysShow)
                            .verticalScroll(scrollState)
                    ) { Box(Modifier.size(10.dp, contentHeight.dp)) }
                }
            }
            val pixels = onNodeWithTag("box").captureToImage().toPixelMap()
            // The end padding runs from the right edge to the bar's left edge: 100 - 12 + 1 = 89,
            // one pixel inside the bar.
            val x = 100 - theme.scrollBarEndPadding.toInt() + 1
            colours = listOf(pixels[x, 5], pixels[x, 95])
        }
        return colours
    }

    @Test
    fun drawsThumbAndTrackOnlyWhenContentScrolls() {
        val (top, bottom) = barColours(contentHeight = 400)
        assertEquals(theme.scrollBarColor.toArgbString(), top.toArgbString())
        // The bottom pixel only needs to differ from white, since the track colour is partly
        // transparent over the background.
        assertEquals(false, bottom == Color.White)
        // Content of 50 dp fits in the box, so nothing is drawn unless alwaysShow is set.
        assertEquals(listOf(Color.White, Color.White), barColours(contentHeight = 50))
        assertEquals(theme.scrollBarColor.toArgbString(), barColours(contentHeight = 50, alwaysShow = true)[0].toArgbString())
    }

    /**
     * Only red, green and blue are compared, to two decimals, so alpha and small capture rounding
     * do not fail the test.
     */
    private fun Color.toArgbString() = "%.2f %.2f %.2f".format(red, green, blue)
}
