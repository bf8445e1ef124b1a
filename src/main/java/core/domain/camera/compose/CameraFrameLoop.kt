/*
 * Starts a background coroutine that hands the frame channel and shared frame state to
 * processFrames.
 */
package core.domain.camera.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import java.awt.image.BufferedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

fun CoroutineScope.startFrameLoop(
    frameChannel: Channel<BufferedImage>,
    currentFrame: MutableState<ImageBitmap?>,
) {
    // Runs off the caller's thread and returns at once; cancelling the scope cancels it.
    launch(Dispatchers.Default) {
        processFrames(frameChannel, currentFrame)
    }
}
