/*
 * Tests the lazy swipe deck through touch and programmatic swipes, logging every callback as a
 * string in one shared list. The deck shows two cards with keys of the form key-<item>. The
 * per-direction callbacks receive that key, while onSwiped receives the item. Cases cover a
 * completed drag, a short drag that springs back, a finite deck running out once, an endless deck
 * wrapping, a revert, and the saver.
 */
package core.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.unit.dp
import core.presentation.component.lazyswipecards.LazySwipeCards
import core.presentation.component.lazyswipecards.SwipeCardsState
import core.presentation.component.lazyswipecards.SwipeDirection
import core.presentation.component.lazyswipecards.rememberSwipeCardsState
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class SwipeCardsTest {
    /**
     * JUnit creates a fresh test instance per method, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()
    /**
     * Assigned from inside the composition, so they can only be read after setContent has run.
     */
    private lateinit var state: SwipeCardsState
    private lateinit var scope: CoroutineScope

    private fun ComposeUiTest.showDeck(items: List<String>, isEndless: Boolean = false) {
        setContent {
            state = rememberSwipeCardsState()
            scope = rememberCoroutineScope()
            LazySwipeCards(
                modifier = Modifier.size(200.dp).testTag("deck"),
                state = state,
                isEndless = isEndless,
                visibleItemCount = 2,
                onAllItemsConsumed = { events += "consumed" },
                onSwipeLeft = { events += "left $it" },
                onSwipeRight = { events += "right $it" },
            ) {
                onSwiped { item, direction -> events += "swiped $item $direction" }
                // Each drag step logs its ratio, so tests filter these entries out or check only
                // the extremes.
                onSwiping { _, ratio, _ -> events += "ratio $ratio" }
                items(items, key = { "key-$it" }) { Text(it) }
            }
        }
    }

    @Test
    fun draggedCardLeavesAndTheNextComesUp() = runComposeUiTest {
        showDeck(listOf("A", "B", "C"))
        onNodeWithText("A").assertIsDisplayed()
        onNodeWithText("B").assertIsDisplayed()
        // A 170-pixel drag in 400 ms carries the front card far enough to be swiped away.
        onNodeWithTag("deck").performTouchInput { swipeRight(startX = 10f, endX = 180f, durationMillis = 400) }
        waitForIdle()
        assertTrue(events.containsAll(listOf("swiped A RIGHT", "right key-A")))
        // The ratio reaches 1.0 during the drag and is back at 0.0 as the last event once the card
        // has gone.
        assertTrue("ratio 1.0" in events && events.last() == "ratio 0.0")
        assertEquals(1, state.selectedItemIndex)
        assertEquals(0, onAllNodesCount("A"))
        // With A gone, C enters the two visible slots behind B.
        onNodeWithText("C").assertIsDisplayed()
        // Recreation restores the selection through the saver.
        val saved = with(SwipeCardsState.saver) { SaverScope { true }.save(state) }!!
        assertEquals(1, SwipeCardsState.saver.restore(saved)!!.selectedItemIndex)
    }

    @Test
    fun shortDragSpringsBack() = runComposeUiTest {
        showDeck(listOf("A", "B"))
        onNodeWithTag("deck").performTouchInput {
            // A slow 40-pixel drag stays short of a swipe, so the card returns to offset zero with
            // no swiped event.
            swipe(Offset(50f, 50f), Offset(90f, 50f), durationMillis = 1_000)
        }
        waitForIdle()
        assertEquals(0, state.selectedItemIndex)
        assertEquals(0f, state.offsetX)
        assertTrue(events.none { it.startsWith("swiped") })
    }

    @Test
    fun finiteDeckIsConsumedOnce() = runComposeUiTest {
        showDeck(listOf("A", "B"))
        // Three swipes on two cards: the third finds the deck empty and adds only the single
        // consumed event.
        repeat(3) { state.swipeLeft(scope); waitForIdle() }
        assertEquals(listOf("left key-A", "left key-B", "consumed"), events.filter { !it.startsWith("ratio") && !it.startsWith("swiped") })
    }

    @Test
    fun endlessDeckWraps() = runComposeUiTest {
        showDeck(listOf("A", "B"), isEndless = true)
        repeat(3) { state.swipeRight(scope); waitForIdle() }
        // The third right swipe wraps back to A, which leaves B in front.
        assertEquals(listOf("swiped A RIGHT", "swiped B RIGHT", "swiped A RIGHT"), events.filter { it.startsWith("swiped") })
        onNodeWithText("B").assertIsDisplayed()
    }

    @Test
    fun revertBringsTheLastCardBack() = runComposeUiTest {
        showDeck(listOf("A", "B"))
        state.swipeLeft(scope)
        waitForIdle()
        val reverted = mutableListOf<Any>()
        // The revert callback receives the key of the restored card, and the index returns to 0.
        state.revertLastSwipe(scope) { reverted += it }
        waitForIdle()
        assertEquals(listOf<Any>("key-A"), reverted)
        assertEquals(0, state.selectedItemIndex)
        onNodeWithText("A").assertIsDisplayed()
    }

    private fun ComposeUiTest.onAllNodesCount(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size
}
