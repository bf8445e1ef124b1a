/*
 * Pauses recording via the controller and marks the holder's UI state paused; if anything throws,
 * it instead stores an error message and emits a failure event.
 */
package core.domain.camera.state

import core.domain.camera.controller.CameraController

internal class PauseRecordingTask(
    private val controller: CameraController,
    private val holder: CameraKStateHolder,
) {
    suspend fun run() {
        try {
            controller.pauseRecording()
            // Reached only if pauseRecording returned, so a failure leaves isPaused unchanged.
            holder._uiState.value = holder._uiState.value.copy(
                isPaused = true
            )
        } catch (e: Exception) {
            holder._uiState.value = holder._uiState.value.copy(
                error = "Pause recording failed: ${e.message}"
            )
            holder._events.emit(CameraKEvent.RecordingFailed(e))
        }
    }
}
