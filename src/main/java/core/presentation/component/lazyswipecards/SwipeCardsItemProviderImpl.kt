/*
 * Wraps a lazy item provider built over swipe-card intervals and adds swipe handling driven by
 * SwipeCardsState. Rendering, keys and content types pass straight through to the wrapped
 * provider. onSwiping reports progress with a direction. onSwiped resolves the card at the state's
 * selected index, records the swipe in state, fires the callbacks, then advances the selection.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * The Swipe Cards item provider composed on top of the provided [intervals].
 */
@Stable
@OptIn(ExperimentalFoundationApi::class)
internal class SwipeCardsItemProviderImpl(
    val intervals: IntervalList<SwipeCardsIntervalContent>,
    val onSwiped: ((item: Any?, direction: SwipeDirection) -> Unit)?,
    val onSwiping: ((offset: Float, ratio: Float, direction: SwipeDirection) -> Unit)?,
    val isEndless: Boolean,
    val state: SwipeCardsState,
    val onAllItemsConsumed: () -> Unit,
    val onSwipeLeft: (item: Any) -> Unit,
    val onSwipeRight: (item: Any) -> Unit
) :
    SwipeCardsItemProvider {

    /**
     * Each item renders by calling its interval's item lambda with the index local to that
     * interval.
     */
    private val lazyItems: LazyLayoutItemProvider =
        createLazyLayoutItemProvider(intervals) { interval, index ->
            interval.item(index)
        }

    override val itemCount: Int get() = lazyItems.itemCount

    @Composable
    override fun Item(itemIndex: Int, key: Any) {
        lazyItems.Item(itemIndex, key)
    }

    override fun getKey(index: Int): Any {
        return lazyItems.getKey(index)
    }

    override fun getContentType(index: Int): Any? {
        return lazyItems.getContentType(index)
    }

    override fun onSwiping(offset: Float, ratio: Float) {
        // The direction is computed from the current drag offset on every call.
        onSwiping?.invoke(offset, ratio, getSwipeDirection(offset))
    }

    override fun onSwiped(targetOffset: Float): Boolean {
        // In endless mode the selected index wraps around the item count
        val computedIndex =
            if (isEndless) state.selectedItemIndex % itemCount else state.selectedItemIndex

        // Example: in endless mode with 5 items, selected index 7 maps to card 2. In finite mode,
        // an index at or past the end means there is no card left, so nothing is recorded and
        // false is returned.
        if (!isEndless && computedIndex >= itemCount) return false

        val key = getKey(computedIndex)
        // Uses the same interval and local-index translation as the keys to fetch the raw list
        // element handed to onSwiped.
        val resolvedItem = run {
            val interval = intervals[computedIndex]
            val localIntervalIndex = computedIndex - interval.startIndex
            val content = interval.value

            content.list[localIntervalIndex]
        }

        val swipeDir = getSwipeDirection(targetOffset)
        // The swipe is recorded before any callback runs.
        state.pushSwipe(key, swipeDir)
        onSwiped?.invoke(resolvedItem, swipeDir)
        // onSwipeLeft and onSwipeRight receive the key, not the list element.
        when(swipeDir) {
            SwipeDirection.LEFT -> onSwipeLeft(key)
            SwipeDirection.RIGHT -> onSwipeRight(key)
        }

        // The selection moves only after every callback for the current card has run.
        state.selectNextItem()

        // Checked after advancing. For example, with 3 items, the callback fires once
        // selectedItemIndex reaches 3. It never fires in endless mode.
        if (!isEndless && state.selectedItemIndex >= itemCount) {
            onAllItemsConsumed()
        }

        return true
    }
}
