/*
 * Builds a desktop window that shows each core component once with sample data, in three
 * equal-width columns. The first column holds the camera preview with recording buttons and a
 * swipe deck. The second holds an option list, a zoomable box and a scrollable column with the
 * custom scrollbar. The third is a review stack of three labels. Each demo keeps its own
 * remembered state, so the components do not affect one another.
 */
package core.example

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import core.domain.camera.compose.CameraPreviewView
import core.domain.camera.controller.CameraController
import core.domain.camera.state.CameraKStateHolder
import core.presentation.component.lazyswipecards.LazySwipeCards
import core.presentation.component.lazyswipecards.rememberSwipeCardsState
import core.presentation.component.mediaviewer.zoom.rememberZoomableState
import core.presentation.component.mediaviewer.zoom.zoomable
import core.presentation.component.optionitemlist.OptionItemList
import core.presentation.component.reviewstack.ReviewStack
import core.presentation.component.scrollbar.scrollbarWithScrollState
import stubs.camera.StandInCamera

/** Shows each component once; the camera is the stand-in from stubs/. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "core components", state = rememberWindowState(width = 1200.dp, height = 720.dp)) {
        MaterialTheme {
            // Each column and the review stack take weight 1, so the window width is split three
            // ways.
            Row(Modifier.fillMaxSize().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    CameraExample()
                    SwipeCardsExample()
                }
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The selection is held here and passed back in; the list itself only reports
                    // clicks.
                    var selected by remember { mutableStateOf("Daily") }
                    // Options are plain strings, so the text mapper returns each one as is.
                    OptionItemList(listOf("Daily", "Weekly", "Monthly"), selected, { it }, { selected = it }, Modifier.height(160.dp))
                    Box(Modifier.fillMaxWidth().height(160.dp).zoomable(rememberZoomableState()).background(Color(0xFFFFE082)), Alignment.Center) {
                        Text("Double-tap or pinch to zoom")
                    }
                    val scrollState = rememberScrollState()
                    // The scrollbar modifier and verticalScroll share one scroll state, with the
                    // bar ahead of the scroll in the chain as in ScrollbarTest. Thirty rows give
                    // the 180 dp column something to scroll.
                    Column(Modifier.fillMaxWidth().height(180.dp).scrollbarWithScrollState(scrollState).verticalScroll(scrollState)) {
                        repeat(30) { Text("Row ${it + 1}") }
                    }
                }
                // The trailing lambda draws each item as its card content.
                ReviewStack(listOf("Photo 1", "Photo 2", "Photo 3"), Modifier.weight(1f)) {
                    Box(Modifier.fillMaxSize().background(Color(0xFFB3E5FC)), Alignment.Center) { Text(it) }
                }
            }
        }
    }
}

@Composable
private fun CameraExample() {
    // The holder's coroutines run on the composition's scope, which is cancelled when this demo
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // The controller and holder are remembered, so recomposition keeps the same instances instead
    // of building new ones.
    val controller = remember { CameraController(StandInCamera()::grab) }
    val holder = remember { CameraKStateHolder(controller, scope) }
    val uiState by holder.uiState.collectAsState()
    CameraPreviewView(controller, Modifier.fillMaxWidth().height(200.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The button handlers ignore the Jobs that the recording calls return; results show up
        // through uiState and the thumbnail.
        Button(onClick = { holder.startRecording() }) { Text("Record") }
        Button(onClick = { holder.pauseRecording() }) { Text("Pause") }
        Button(onClick = { holder.resumeRecording() }) { Text("Resume") }
        holder.videoThumbnailBitmap?.let { Image(it, "Thumbnail", Modifier.size(64.dp, 36.dp)) }
    }
    // An error takes precedence over the paused label; with neither, the line is empty.
    Text(uiState.error ?: if (uiState.isPaused) "Paused" else "")
}

@Composable
private fun SwipeCardsExample() {
    val state = rememberSwipeCardsState()
    val scope = rememberCoroutineScope()
    // The colour names serve as item keys and as labels, and they also look up each card's
    // background.
    val colors = mapOf("Red" to Color(0xFFEF9A9A), "Green" to Color(0xFFA5D6A7), "Blue" to Color(0xFF90CAF9))
    // isEndless lets the three cards wrap round instead of running out.
    LazySwipeCards(Modifier.fillMaxWidth().height(180.dp), state = state, isEndless = true) {
        items(colors.keys.toList(), key = { it }) {
            Box(Modifier.fillMaxSize().background(colors.getValue(it)), Alignment.Center) { Text(it) }
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The buttons drive the same state that the deck reads, and they launch the animations on
        // this composition's scope.
        Button(onClick = { state.swipeLeft(scope) }) { Text("Left") }
        Button(onClick = { state.revertLastSwipe(scope) }) { Text("Revert") }
        Button(onClick = { state.swipeRight(scope) }) { Text("Right") }
    }
}
