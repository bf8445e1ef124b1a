package core.domain.camera.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import core.domain.camera.controller.CameraController
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Composable
fun CameraPreviewView(controller: CameraController, modifier: Modifier) {
    BoxWithConstraints(modifier = modifier) {
        val currentFrame = remember { mutableStateOf<ImageBitmap?>(null) }
        val frameChannel = controller.frameChannel

        LaunchedEffect(controller) {
            // Collect frames in the effect's scope so the latest frame is always shown
            launch {
                // receiveAsFlow leaves the channel open when collection ends, so the controller can
                // be shown again. The job is a child of this effect, so it ends when the
                // controller changes or this view leaves composition.
                frameChannel.receiveAsFlow().collect { frame ->
                    currentFrame.value = frame.toComposeImageBitmap()
                }
            }
        }
        
        Box(modifier = Modifier.fillMaxSize()) {
            // Nothing is drawn until the first frame arrives.
            currentFrame.value?.let { frame ->
                Image(
                    bitmap = frame,
                    contentDescription = "Camera Preview",
                    modifier = Modifier.fillMaxSize()
                )
            }
            
            // The handler is rebuilt only when the controller changes, so recomposition keeps the
            // same instance.
            val pointerInputHandler = remember(controller) {
                tapToToggleLensHandler(controller)
            }
            
            // Declared after the Image so this empty overlay sits on top and receives pointer
            // events over the whole preview.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(controller, pointerInputHandler)
            )
        }
    }
}
