/*
 * Wraps a CameraController for UI use. Construction launches the controller's endless grab loop in
 * the given scope and derives a camera state from whether any frame has arrived yet. UI state and
 * events are exposed as read-only flows over internal mutable ones, and the thumbnail is Compose
 * state. startRecording changes the controller at once, while pause, resume and the thumbnail work
 * run as launched tasks that receive both the controller and this holder.
 */
package core.domain.camera.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import core.domain.camera.controller.CameraController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Runs the controller in [scope] and keeps the camera's UI state, events and recording thumbnail.
 */
class CameraKStateHolder(
    private val controller: CameraController,
    private val scope: CoroutineScope,
) {
    /**
     * Internal, so code in this module can write it; outside callers see only uiState.
     */
    internal val _uiState = MutableStateFlow(CameraKUiState())
    val uiState: StateFlow<CameraKUiState> = _uiState.asStateFlow()

    /**
     * Up to 16 events can wait here for slow collectors before emit suspends. With no collectors
     * at all, emitted events are dropped, because there is no replay.
     */
    internal val _events = MutableSharedFlow<CameraKEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<CameraKEvent> = _events.asSharedFlow()

    /**
     * Backed by Compose state, so composables that read it recompose when it changes.
     */
    var videoThumbnailBitmap: ImageBitmap? by mutableStateOf(null)
        internal set

    /**
     * Eagerly starts collecting at construction, so the value is current even before anyone
     * subscribes.
     */
    val cameraState: StateFlow<CameraKState> = controller.latestFrame
        .map { if (it == null) CameraKState.Initializing else CameraKState.Ready }
        .stateIn(scope, SharingStarted.Eagerly, CameraKState.Initializing)

    init {
        // The loop never returns on its own, so this launch lasts until scope is cancelled.
        scope.launch { controller.run() }
    }

    /** Starts a recording and stores its thumbnail. */
    fun startRecording(): Job {
        // Runs before the launch, so the count is reset and recording is running by the time this
        // returns.
        controller.startRecording()
        return scope.launch { StartRecordingThumbnailTask(this@CameraKStateHolder, controller).run() }
    }

    fun pauseRecording(): Job = scope.launch { PauseRecordingTask(controller, this@CameraKStateHolder).run() }

    fun resumeRecording(): Job = scope.launch { ResumeRecordingTask(controller, this@CameraKStateHolder).run() }
}
