/*
 * Builds a composed modifier that turns taps and multi-finger touches on zoomable content into
 * calls on the given state, using two pointer-input layers. The tap layer is attached only when
 * double-tap zoom or a single-tap callback is configured; a double tap either resets the zoom or
 * zooms to the configured level at the tap point, in a launched coroutine. The transform layer
 * follows each gesture from first down until every pointer lifts, feeding zoom and pan deltas to
 * the state. The tap layer is chained before the transform layer.
 */
package core.presentation.component.mediaviewer.zoom.internal

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import core.presentation.component.mediaviewer.zoom.ZoomableConfig
import core.presentation.component.mediaviewer.zoom.ZoomableState
import kotlinx.coroutines.launch

/**
 * A modifier that detects zoom, pan, single-tap and double-tap gestures.
 */
internal fun Modifier.zoomGestures(
    state: ZoomableState,
    config: ZoomableConfig,
): Modifier = composed {
    val scope = rememberCoroutineScope()
    // Handlers read the current doubleTapZoom and onSingleTap through this, so a changed lambda or
    // level takes effect without rebuilding them.
    val latestConfig = rememberUpdatedState(config)

    val ignoreSingleTouchModifier: Modifier = when {
        // 1. Both features disabled: no tap handling is attached
        !config.enableDoubleTapZoom && config.onSingleTap == null -> Modifier

        // 2. At least one feature enabled: attach tap gesture handler
        else -> {
            // Keyed on config, so any config change builds a new handler, which as a pointerInput
            // key restarts tap detection.
            val tapGestureHandler = remember(config, scope, state, latestConfig) {
                PointerInputEventHandler {
                    val onDoubleTap: ((Offset) -> Unit)? = if (config.enableDoubleTapZoom) {
                        { offset ->
                            scope.launch {
                                // Double tap toggles: zoomed content resets, unzoomed content
                                // zooms in around the tapped offset.
                                if (state.isZoomed()) {
                                    state.resetZoom()
                                } else {
                                    state.zoomTo(latestConfig.value.doubleTapZoom, offset)
                                }
                            }
                        }
                    } else null

                    detectTapGestures(
                        onDoubleTap = onDoubleTap,
                        onTap = { latestConfig.value.onSingleTap?.invoke() },
                    )
                }
            }

            Modifier.pointerInput(
                config.enableDoubleTapZoom,
                config.onSingleTap,
                tapGestureHandler,
            )
        }
    }

    val transformGestureHandler = remember(state) {
        PointerInputEventHandler {
            awaitEachGesture {
                // requireUnconsumed = false lets tracking start even when the tap layer has
                // already consumed the down.
                awaitFirstDown(requireUnconsumed = false)

                var accumulatedPan = 0f
                // Sticky per gesture: after two fingers touch, lifting one keeps zoom, pan and
                // consumption active until all fingers lift.
                var isMultiTouch = false

                do {
                    val event = awaitPointerEvent()
                    val pressedPointers = event.changes.filter { it.pressed }

                    if (pressedPointers.isNotEmpty()) {
                        val isCurrentEventMultiTouch = pressedPointers.size > 1
                        if (isCurrentEventMultiTouch) {
                            isMultiTouch = true
                        }

                        val zoom = event.calculateZoom()
                        val pan = event.calculatePan()
                        // Centroid is computed from current pointer positions and serves as the
                        // zoom anchor.
                        val centroid = event.calculateCentroid(true)

                        if (isCurrentEventMultiTouch || isMultiTouch) {
                            if (zoom != 1f) state.onGestureZoom(zoom, centroid)
                            if (pan != Offset.Zero) state.onGesturePan(pan)
                            // Consuming every change stops other handlers from also acting on a
                            // pinch.
                            event.changes.forEach { it.consume() }
                        } else if (state.isZoomed() && pan != Offset.Zero) {
                            state.onGesturePan(pan)
                            accumulatedPan += pan.getDistance()
                            // Only claim the drag once it has moved far enough
                            if (accumulatedPan > 10f) {
                                event.changes.forEach {
                                    if (it.positionChanged()) it.consume()
                                }
                            }
                        }
                    }
                } while (event.changes.any { it.pressed })
            }
        }
    }

    this
        .then(ignoreSingleTouchModifier)
        .pointerInput(Unit, transformGestureHandler)
}
