/*
 * Captures a recording thumbnail frame into the holder's videoThumbnailBitmap; if the capture
 * throws, it stores null, replacing any earlier bitmap.
 */
package core.domain.camera.state

import core.domain.camera.controller.CameraController

internal class StartRecordingThumbnailTask(
    private val holder: CameraKStateHolder,
    private val controller: CameraController,
) {
    suspend fun run() {
        holder.videoThumbnailBitmap = runCatching {
            controller.captureRecordingThumbnailFrame()
        }.getOrNull()
    }
}
