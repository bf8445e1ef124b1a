/*
 * Acts as the receiver of the deck's content lambda. Each items or itemsIndexed call appends one
 * interval, sized by its list, to intervals in call order. The two listener setters only record a
 * callback, and calling one again replaces the earlier callback.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.runtime.Composable

/**
 * Collects the declared item intervals and the swipe listeners.
 */
internal class SwipeCardsScopeImpl : SwipeCardsScope {
    /**
     * A global item index resolves to one interval plus a local index inside it, and each content
     * closure indexes its own list with that local index.
     */
    val intervals = MutableIntervalList<SwipeCardsIntervalContent>()
    var onSwiped: ((item: Any?, direction: SwipeDirection) -> Unit)? = null
        private set
    var onSwiping: ((offset: Float, ratio: Float, direction: SwipeDirection) -> Unit)? = null
        private set

    override fun onSwiping(callback: (Float, Float, SwipeDirection) -> Unit) {
        onSwiping = callback
    }

    override fun onSwiped(callback: (Any, SwipeDirection) -> Unit) {
        // The stored form takes a nullable item, and the cast throws if it is ever invoked with
        // null.
        onSwiped = { item, direction -> callback(item as Any, direction) }
    }

    override fun <T> itemsIndexed(items: List<T>, itemContent: @Composable (index: Int, item: T) -> Unit) {
        // Overloads without a key pass null in place of a key function.
        intervals.addInterval(items.size, SwipeCardsIntervalContent(items, null) { itemContent(it, items[it]) })
    }

    override fun <T> itemsIndexed(
        items: List<T>,
        key: (index: Int, item: T) -> Any,
        itemContent: @Composable (index: Int, item: T) -> Unit
    ) {
        // The key lambda gets the local index within this list, not the global deck index.
        intervals.addInterval(
            items.size,
            SwipeCardsIntervalContent(items, { key(it, items[it]) }) { itemContent(it, items[it]) },
        )
    }

    override fun <T> items(items: List<T>, itemContent: @Composable (item: T) -> Unit) {
        intervals.addInterval(items.size, SwipeCardsIntervalContent(items, null) { itemContent(items[it]) })
    }

    override fun <T> items(items: List<T>, key: (item: T) -> Any, itemContent: @Composable (item: T) -> Unit) {
        intervals.addInterval(
            items.size,
            SwipeCardsIntervalContent(items, { key(items[it]) }) { itemContent(items[it]) },
        )
    }
}
