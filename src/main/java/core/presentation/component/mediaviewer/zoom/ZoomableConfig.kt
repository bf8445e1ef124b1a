package core.presentation.component.mediaviewer.zoom

/**
 * Tap behaviour of a zoomable view: a double tap zooms to [doubleTapZoom] at the tap, or back to
 * 1 when zoomed; a single tap calls [onSingleTap].
 */
data class ZoomableConfig(
    val enableDoubleTapZoom: Boolean = true,
    val onSingleTap: (() -> Unit)? = null,
    val doubleTapZoom: Float = 2f,
)
