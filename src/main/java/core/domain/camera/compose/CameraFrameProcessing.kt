package core.domain.camera.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import java.awt.image.BufferedImage
import kotlinx.coroutines.channels.Channel

/**
 * Publishes each received frame into currentFrame as an ImageBitmap; returns when the channel
 * closes.
 */
suspend fun processFrames(
    frameChannel: Channel<BufferedImage>,
    currentFrame: MutableState<ImageBitmap?>,
) {
    // Iterating suspends between frames and ends normally once the channel is closed and drained.
    for (frame in frameChannel) {
        currentFrame.value = frame.toComposeImageBitmap()
    }
}
