/*
 * Builds the item provider that a swipe-card deck reads its cards from. The composable runs the
 * content block once per key set, collecting intervals and swipe handlers in a scope. It builds
 * the implementation inside derivedStateOf and hands callers a delegating provider over that
 * State. The helpers adapt an interval list to a Compose lazy layout provider and turn a global
 * index into an index local to its interval.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.foundation.InternalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
internal fun rememberSwipeCardsItemProvider(
    content: SwipeCardsScope.() -> Unit,
    isEndless: Boolean,
    state: SwipeCardsState,
    contentSeedKey: Any? = null,
    onAllItemsConsumed: (() -> Unit)? = null,
    onSwipeLeft: ((Any) -> Unit)? = null,
    onSwipeRight: ((Any) -> Unit)? = null,
): SwipeCardsItemProvider {
    // The remembered provider reads these at call time, so it always sees the latest content and callbacks.
    val latestContent = rememberUpdatedState(content)
    val latestOnAllItemsConsumed = rememberUpdatedState(onAllItemsConsumed)
    val latestOnSwipeLeft = rememberUpdatedState(onSwipeLeft)
    val latestOnSwipeRight = rememberUpdatedState(onSwipeRight)

    // The content block reruns only when isEndless, state or contentSeedKey change. A new content
    // lambda on its own does not rebuild the scope.
    return remember(isEndless, state, contentSeedKey) {
        val listScope = SwipeCardsScopeImpl().apply(latestContent.value)
        val itemProviderState = derivedStateOf {
            // Each callback is wrapped so that it reads its updated State when invoked, so new
            // handlers take effect without a rebuild. A null handler makes its wrapper do nothing.
            SwipeCardsItemProviderImpl(
                intervals = listScope.intervals,
                onSwiped = listScope.onSwiped,
                onSwiping = listScope.onSwiping,
                isEndless = isEndless,
                state = state,
                onAllItemsConsumed = { latestOnAllItemsConsumed.value?.invoke() },
                onSwipeLeft = { latestOnSwipeLeft.value?.invoke(it) },
                onSwipeRight = { latestOnSwipeRight.value?.invoke(it) },
            )
        }

        // The remembered object stays the same across recompositions, while the State it is given
        // holds the current implementation.
        delegatingSwipeCardsItemProvider(itemProviderState)
    }
}

private fun delegatingSwipeCardsItemProvider(
    delegate: State<SwipeCardsItemProvider>,
): SwipeCardsItemProvider = DefaultDelegatingSwipeCardsItemProvider(delegate)

@OptIn(InternalFoundationApi::class)
internal fun <T : LazyLayoutIntervalContent.Interval> createLazyLayoutItemProvider(
    intervals: IntervalList<T>,
    itemContent: @Composable (interval: T, index: Int) -> Unit,
): LazyLayoutItemProvider {
    return DefaultLazyLayoutItemsProvider(itemContent, intervals)
}

@OptIn(InternalFoundationApi::class)
inline fun <IntervalContent : LazyLayoutIntervalContent.Interval, T>
    /**
     * For example, if intervals[7] is an interval starting at 5, block receives local index 2 and
     * that interval's value.
     */
    withLocalIntervalIndex(
    index: Int,
    intervals: IntervalList<IntervalContent>,
    block: (localIntervalIndex: Int, IntervalContent) -> T
): T = with(intervals[index]) { block(index - startIndex, value) }

/**
 * Provides the cards of a swipe deck and receives its swipe events.
 */
interface SwipeCardsItemProvider {
    val itemCount: Int

    @Composable
    fun Item(itemIndex: Int, key: Any)

    fun getKey(index: Int): Any

    fun getContentType(index: Int): Any?

    fun onSwiping(offset: Float, ratio: Float)

    /** Returns false when nothing was left to swipe. */
    fun onSwiped(targetOffset: Float): Boolean
}
