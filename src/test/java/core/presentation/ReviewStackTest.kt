/*
 * Drives the review stack through one accept, its undo, and a zoom in and out, recording each
 * callback. It checks that the decision callback fires only after the card's exit animation, and
 * that the front index advances. It checks that the banner row appears and that undo clears it,
 * reporting the same item and decision. It also checks that a pinch and then a double tap report
 * zoom on and then off.
 */
package core.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import core.presentation.component.reviewstack.ReviewStack
import core.presentation.component.reviewstack.ReviewStackState
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ReviewStackTest {
    @Test
    fun decideUndoAndZoom() = runComposeUiTest {
        val state = ReviewStackState()
        val decisions = mutableListOf<String>()
        val undos = mutableListOf<String>()
        val zooms = mutableListOf<Boolean>()
        setContent {
            ReviewStack(
                items = listOf("one", "two", "three"),
                modifier = Modifier.size(300.dp, 500.dp),
                state = state,
                onDecision = { item, decision -> decisions += "$item $decision" },
                onUndoDecision = { item, decision -> undos += "$item $decision" },
                onZoomedChanged = { zooms += it },
            ) { Text(it, Modifier.fillMaxSize().testTag(it)) }
        }
        // With the clock frozen, 300 ms is advanced by hand so the animation is still running when
        // decisions is checked.
        mainClock.autoAdvance = false
        onNodeWithText("Accept").performClick()
        mainClock.advanceTimeBy(300)
        // The callback waits for the card to leave.
        assertEquals(emptyList<String>(), decisions)
        mainClock.autoAdvance = true
        waitForIdle()
        assertEquals(listOf("one POSITIVE"), decisions)
        // After the first card leaves, the front index is 1.
        assertEquals(1, state.currentIndex)
        onNodeWithText("POSITIVE: one").assertExists()

        onNodeWithText("Undo").performClick()
        waitForIdle()
        assertEquals(listOf("one POSITIVE"), undos)
        onNodeWithText("POSITIVE: one").assertDoesNotExist()

        // Pinching outward on card two should report zoomed, and the double tap after it should
        // report not zoomed.
        onNodeWithTag("two").performTouchInput {
            pinch(center - Offset(10f, 0f), center - Offset(40f, 0f), center + Offset(10f, 0f), center + Offset(40f, 0f))
        }
        waitForIdle()
        onNodeWithTag("two").performTouchInput { doubleClick(center) }
        waitForIdle()
        // Only the last two entries are compared, so any earlier zoom reports do not matter.
        assertEquals(listOf(true, false), zooms.takeLast(2))
    }
}
