package core.presentation.component.mediaviewer.zoom

import androidx.compose.animation.core.animate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Scale and offset of a zoomable view, drawn as `position * scale + offset` and kept within the
 * view: the scale between 1 and [maxScale], the content always covering the view.
 */
@Stable
class ZoomableState(private val maxScale: Float = 5f) {
    var scale by mutableFloatStateOf(1f)
        private set
    var offset by mutableStateOf(Offset.Zero)
        private set
    /**
     * Zero until measured; then both offset bounds are 0 and the offset stays at 0.
     */
    internal var size = IntSize.Zero

    fun isZoomed(): Boolean = scale > 1f

    /** Zooms by [zoom] about [centroid], a point in the view. */
    fun onGestureZoom(zoom: Float, centroid: Offset) {
        val newScale = (scale * zoom).coerceIn(1f, maxScale)
        // Keeps the point under centroid fixed; e.g. offset 0, centroid 100, scale 1 to 2 gives
        // offset -100.
        apply(newScale, centroid - (centroid - offset) * (newScale / scale))
    }

    fun onGesturePan(pan: Offset) {
        apply(scale, offset + pan)
    }

    /** Animates to [zoom] so that the content under [position] stays there. */
    suspend fun zoomTo(zoom: Float, position: Offset) {
        val target = zoom.coerceIn(1f, maxScale)
        // Same pivot rule as a pinch, but against the clamped target scale.
        animateTo(target, position - (position - offset) * (target / scale))
    }

    suspend fun resetZoom() {
        animateTo(1f, Offset.Zero)
    }

    private suspend fun animateTo(targetScale: Float, targetOffset: Offset) {
        val startScale = scale
        val startOffset = offset
        // Scale and offset move by the same fraction, each step clamped through apply.
        animate(0f, 1f) { fraction, _ ->
            apply(
                startScale + (targetScale - startScale) * fraction,
                startOffset + (targetOffset - startOffset) * fraction,
            )
        }
    }

    private fun apply(newScale: Float, newOffset: Offset) {
        scale = newScale
        // The content is size * scale wide, so the offset runs from size * (1 - scale) to 0.
        offset = Offset(
            newOffset.x.coerceIn(size.width * (1 - newScale), 0f),
            newOffset.y.coerceIn(size.height * (1 - newScale), 0f),
        )
    }
}

/**
 * A new maxScale builds a new state, resetting the zoom.
 */
@Composable
fun rememberZoomableState(maxScale: Float = 5f): ZoomableState = remember(maxScale) { ZoomableState(maxScale) }
