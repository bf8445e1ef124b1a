/*
 * Builds a pointer-input handler that switches camera lens on double tap.
 */
package core.domain.camera.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import core.domain.camera.controller.CameraController

fun tapToToggleLensHandler(controller: CameraController): PointerInputEventHandler {
    return PointerInputEventHandler {
        // Single taps and long presses are ignored.
        detectTapGestures(
            onDoubleTap = { controller.toggleCameraLens() }
        )
    }
}
