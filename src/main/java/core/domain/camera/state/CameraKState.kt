package core.domain.camera.state

/**
 * Camera lifecycle state; it becomes Ready once frames flow.
 */
sealed interface CameraKState {
    /**
     * Holds until the controller publishes its first frame.
     */
    data object Initializing : CameraKState
    data object Ready : CameraKState
}

sealed interface CameraKEvent {
    data class RecordingFailed(val exception: Exception) : CameraKEvent
}

data class CameraKUiState(
    val isPaused: Boolean = false,
    val error: String? = null,
)
