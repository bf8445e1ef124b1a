/*
 * Resumes recording via the controller and clears the paused flag in the holder's UI state; if
 * anything throws, it instead stores an error message and emits a failure event.
 */
package core.domain.camera.state

import core.domain.camera.controller.CameraController

internal class ResumeRecordingTask(
    private val controller: CameraController,
    private val holder: CameraKStateHolder,
) {
    suspend fun run() {
        try {
            controller.resumeRecording()
            // Reached only if resumeRecording returned, so a failure leaves isPaused true.
            holder._uiState.value = holder._uiState.value.copy(
                isPaused = false
            )
        } catch (e: Exception) {
            holder._uiState.value = holder._uiState.value.copy(
                error = "Resume recording failed: ${e.message}"
            )
            holder._events.emit(CameraKEvent.RecordingFailed(e))
        }
    }
}
