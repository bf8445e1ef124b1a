package core.domain.camera.controller

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import java.awt.image.BufferedImage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

enum class CameraLens { FRONT, BACK }

/**
 * Desktop camera controller: grabs frames from the camera of the current lens and sends them into
 * [frameChannel]. A recording only counts frames; there is no video encoder on desktop.
 *
 * @param grabFrame Grabs one frame from the camera of the given lens.
 */
class CameraController(
    private val grabFrame: (CameraLens) -> BufferedImage,
    private val frameIntervalMillis: Long = 33,
) {
    /**
     * NONE and PAUSED both stop counting; only RUNNING adds frames.
     */
    private enum class Recording { NONE, RUNNING, PAUSED }

    /** Conflated, so a slow preview always gets the newest frame. */
    val frameChannel = Channel<BufferedImage>(Channel.CONFLATED)

    private val _latestFrame = MutableStateFlow<BufferedImage?>(null)
    val latestFrame: StateFlow<BufferedImage?> = _latestFrame.asStateFlow()

    /**
     * Volatile because run() reads it on its own coroutine while the UI toggles it; a switch
     * applies from the next grab.
     */
    @Volatile var lens: CameraLens = CameraLens.BACK
        private set

    @Volatile private var recording = Recording.NONE

    @Volatile var recordedFrameCount: Int = 0
        private set

    /** Grabs frames until the calling coroutine is cancelled. */
    suspend fun run() {
        while (true) {
            val frame = grabFrame(lens)
            _latestFrame.value = frame
            // Counts frames only while RUNNING; pausing keeps the count and startRecording resets
            // it to 0.
            if (recording == Recording.RUNNING) recordedFrameCount++
            // Never waits: with no preview collecting, the conflated channel keeps the newest frame.
            frameChannel.trySend(frame)
            // The default of 33 ms gives about 30 frames per second, plus the time grabFrame
            // itself takes.
            delay(frameIntervalMillis)
        }
    }

    fun toggleCameraLens() {
        lens = if (lens == CameraLens.BACK) CameraLens.FRONT else CameraLens.BACK
    }

    /** Starts a new recording, replacing any earlier one. */
    fun startRecording() {
        recordedFrameCount = 0
        recording = Recording.RUNNING
    }

    suspend fun pauseRecording() {
        // Throws IllegalStateException unless a recording is running, so pausing twice fails.
        check(recording == Recording.RUNNING) { "no running recording" }
        recording = Recording.PAUSED
    }

    suspend fun resumeRecording() {
        check(recording == Recording.PAUSED) { "no paused recording" }
        recording = Recording.RUNNING
    }

    /**
     * Null until run() has grabbed a first frame.
     */
    suspend fun captureRecordingThumbnailFrame(): ImageBitmap? =
        _latestFrame.value?.toComposeImageBitmap()
}
