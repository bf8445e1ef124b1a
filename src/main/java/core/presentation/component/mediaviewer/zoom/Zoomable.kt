/*
 * The size is recorded first because ZoomableState clamps against it. Gestures see the
 * untransformed node, and clipping comes before the layer so the scaled content stays within the
 * view.
 */
package core.presentation.component.mediaviewer.zoom

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import core.presentation.component.mediaviewer.zoom.internal.zoomGestures

/**
 * Zooms and pans the content with pinch, drag and tap gestures, drawn from [state].
 */
fun Modifier.zoomable(state: ZoomableState, config: ZoomableConfig = ZoomableConfig()): Modifier =
    this
        .onSizeChanged { state.size = it }
        .zoomGestures(state, config)
        .clipToBounds()
        .graphicsLayer {
            // Scaling about the top-left corner matches the state's model of position * scale +
            // offset.
            transformOrigin = TransformOrigin(0f, 0f)
            scaleX = state.scale
            scaleY = state.scale
            // The offset is already clamped by the state, so the content edges never pull inside
            // the view.
            translationX = state.offset.x
            translationY = state.offset.y
        }
