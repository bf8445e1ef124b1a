package core.domain.camera

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import core.domain.camera.compose.CameraPreviewView
import core.domain.camera.compose.computeCameraLeadingLogoTopPadding
import core.domain.camera.compose.computeCameraLetterboxTopInsetDp
import core.domain.camera.compose.computeCameraTopChromeRowPaddingTop
import core.domain.camera.compose.startFrameLoop
import core.domain.camera.controller.CameraController
import core.domain.camera.controller.CameraLens
import core.domain.camera.state.CameraKEvent
import core.domain.camera.state.CameraKState
import core.domain.camera.state.CameraKStateHolder
import core.domain.camera.state.ReadyCameraFlow
import java.awt.image.BufferedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.camera.StandInCamera

@OptIn(ExperimentalTestApi::class)
class CameraTest {
    @Test
    fun frameLoopPublishesEachFrame() = runBlocking {
        // Channel() is rendezvous, so each send returns only once the frame loop has taken that
        // frame.
        val channel = Channel<BufferedImage>()
        val current = mutableStateOf<ImageBitmap?>(null)
        val scope = CoroutineScope(Dispatchers.Default)
        scope.startFrameLoop(channel, current)
        channel.send(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB))
        channel.send(BufferedImage(5, 4, BufferedImage.TYPE_INT_ARGB))
        // Waits for the second frame, 5 wide, to be published; its height of 4 then shows that it
        // replaced the first frame, which was 3 by 2.
        withTimeout(5_000) { while (current.value?.width != 5) delay(10) }
        assertEquals(4, current.value?.height)
        scope.cancel()
    }

    @Test
    fun topChromeMath() {
        // Density 1 makes pixel arguments and dp results the same numbers.
        val density = Density(1f)
        // 900 against 1800 gives a 200 dp inset; a zero first size, or 900 against 1000, gives
        // none.
        assertEquals(200.dp, computeCameraLetterboxTopInsetDp(900, 1800, density))
        assertEquals(0.dp, computeCameraLetterboxTopInsetDp(0, 1800, density))
        assertEquals(0.dp, computeCameraLetterboxTopInsetDp(900, 1000, density))
        // A 200 dp inset with 40 dp gives 80 dp of padding; 20 dp with 40 dp gives 0 dp.
        assertEquals(80.dp, computeCameraTopChromeRowPaddingTop(200.dp, 40.dp))
        assertEquals(0.dp, computeCameraTopChromeRowPaddingTop(20.dp, 40.dp))
        assertEquals(90.dp, computeCameraLeadingLogoTopPadding(80.dp, 40.dp, 20.dp))
    }

    @Test
    fun readyFlowPassesOnlyReadyStates() = runBlocking {
        // Ready appears twice with Initializing between; both Ready values must come through, so
        // the flow filters without dropping repeats.
        val source = flowOf(CameraKState.Initializing, CameraKState.Ready, CameraKState.Initializing, CameraKState.Ready)
        assertEquals(listOf(CameraKState.Ready, CameraKState.Ready), ReadyCameraFlow(source).toList())
    }

    @Test
    fun previewShowsFramesAndDoubleTapTogglesLens() = runComposeUiTest {
        val controller = CameraController(StandInCamera()::grab)
        val scope = CoroutineScope(Dispatchers.Default)
        CameraKStateHolder(controller, scope)
        setContent { CameraPreviewView(controller, Modifier.size(200.dp).testTag("preview")) }
        // The Camera Preview description appears only once a frame is on screen, so this waits for
        // the first frame.
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithContentDescription("Camera Preview").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithTag("preview").performTouchInput { doubleClick() }
        // A double tap switches the controller to the front lens; the switch is awaited, not
        // assumed to be immediate.
        waitUntil(timeoutMillis = 5_000) { controller.lens == CameraLens.FRONT }
        scope.cancel()
    }

    @Test
    fun previewShowsOnlyFramesOfTheCurrentController() = runComposeUiTest {
        val first = CameraController(StandInCamera()::grab)
        val controller = mutableStateOf(first)
        setContent { CameraPreviewView(controller.value, Modifier.size(200.dp)) }
        waitForIdle()
        // The second controller never receives a frame, so the preview has nothing to draw unless
        // the first controller's frames still get through.
        controller.value = CameraController(StandInCamera()::grab)
        waitForIdle()
        // trySend pushes a frame into the detached controller's channel without suspending the
        // test.
        first.frameChannel.trySend(StandInCamera().grab(CameraLens.BACK))
        waitForIdle()
        assertTrue(onAllNodesWithContentDescription("Camera Preview").fetchSemanticsNodes().isEmpty())
        // Shown again, the first controller's frames reach the preview.
        controller.value = first
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithContentDescription("Camera Preview").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun recordingStartsPausesAndResumes() = runBlocking {
        // A 5 ms frame interval makes recorded frames pile up quickly enough for the waits below.
        val controller = CameraController(StandInCamera()::grab, frameIntervalMillis = 5)
        val scope = CoroutineScope(Dispatchers.Default)
        val holder = CameraKStateHolder(controller, scope)
        withTimeout(5_000) { holder.cameraState.first { it == CameraKState.Ready } }
        // Each recording call returns a Job; joining it makes the following assertions see its
        // finished effects.
        holder.startRecording().join()
        assertNotNull(holder.videoThumbnailBitmap)
        holder.pauseRecording().join()
        assertTrue(holder.uiState.value.isPaused)
        // Frames stop counting while paused (a frame grabbed as the pause came may still count).
        delay(50)
        val counted = controller.recordedFrameCount
        delay(100)
        assertEquals(counted, controller.recordedFrameCount)
        holder.resumeRecording().join()
        assertEquals(false, holder.uiState.value.isPaused)
        // After resuming, the count must move past the paused value within the timeout.
        withTimeout(5_000) { while (controller.recordedFrameCount == counted) delay(5) }
        assertNull(holder.uiState.value.error)
        scope.cancel()
    }

    @Test
    fun pausingWithoutRecordingFails() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val holder = CameraKStateHolder(CameraController(StandInCamera()::grab), scope)
        // UNDISPATCHED starts collecting at once, so the collector is already waiting on events
        // before pauseRecording can emit the failure.
        val event = async(start = CoroutineStart.UNDISPATCHED) { holder.events.first() }
        holder.pauseRecording().join()
        assertTrue(withTimeout(5_000) { event.await() } is CameraKEvent.RecordingFailed)
        // A failed pause records an error message and leaves the paused flag false.
        assertTrue(holder.uiState.value.error!!.startsWith("Pause recording failed"))
        assertEquals(false, holder.uiState.value.isPaused)
        scope.cancel()
    }
}
