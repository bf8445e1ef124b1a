package core.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import core.presentation.component.mediaviewer.zoom.ZoomableConfig
import core.presentation.component.mediaviewer.zoom.ZoomableState
import core.presentation.component.mediaviewer.zoom.rememberZoomableState
import core.presentation.component.mediaviewer.zoom.zoomable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ZoomableTest {
    @Test
    fun pinchPanAndTapsZoomWithinBounds() = runComposeUiTest {
        // Assigned inside setContent, so it holds a value only once composition has run.
        lateinit var state: ZoomableState
        var singleTaps = 0
        setContent {
            state = rememberZoomableState(maxScale = 4f)
            Box(Modifier.size(200.dp).testTag("zoom").zoomable(state, ZoomableConfig(onSingleTap = { singleTaps++ })))
        }
        val box = onNodeWithTag("zoom")
        // A pinch from 20 px apart to 60 px apart zooms 3x about its centroid.
        box.performTouchInput {
            pinch(center - Offset(10f, 0f), center - Offset(30f, 0f), center + Offset(10f, 0f), center + Offset(30f, 0f))
        }
        waitForIdle()
        assertEquals(3f, state.scale, 0.05f)
        // Zooming 3x about a centroid 100 px in keeps that point fixed, giving an offset of (1 -
        // 3) * 100 = -200 px.
        assertEquals(-2f * 100f, state.offset.x, 3f)
        // A zoomed view pans with one finger and stops at its bounds.
        box.performTouchInput { swipe(Offset(10f, 10f), Offset(400f, 400f)) }
        waitForIdle()
        // Dragging toward the lower right cannot push the offset past zero, where the content's
        // top-left corner meets the box's.
        assertEquals(Offset.Zero, state.offset)
        // Zoomed, a double tap resets; at rest it zooms to doubleTapZoom at the tap.
        box.performTouchInput { doubleClick(center) }
        waitForIdle()
        assertFalse(state.isZoomed())
        box.performTouchInput { doubleClick(Offset(50f, 50f)) }
        waitForIdle()
        assertEquals(2f, state.scale)
        // Keeping the tapped point fixed at scale 2 gives (1 - 2) * 50 = -50 on each axis.
        assertEquals(Offset(-50f, -50f), state.offset)
        // A pinch past maxScale stops at it.
        box.performTouchInput {
            // The fingers spread from 10 px to 180 px apart, an 18x pinch, well past maxScale 4.
            pinch(center - Offset(5f, 0f), center - Offset(90f, 0f), center + Offset(5f, 0f), center + Offset(90f, 0f))
        }
        waitForIdle()
        assertEquals(4f, state.scale)
        // The clicks of both double taps are not counted as single taps.
        assertEquals(0, singleTaps)
        box.performTouchInput { click(center) }
        // A single tap is reported once the double tap timeout has passed.
        mainClock.advanceTimeBy(500)
        assertEquals(1, singleTaps)
        // The single tap leaves the zoom of 4 in place.
        assertTrue(state.isZoomed())
    }
}
