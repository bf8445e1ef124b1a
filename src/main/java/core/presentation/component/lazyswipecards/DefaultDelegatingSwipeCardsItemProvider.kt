/*
 * Implements SwipeCardsItemProvider purely by delegation and holds no state beyond the State it
 * reads.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * One stable provider object that forwards every call to the current value of [delegate].
 */
internal class DefaultDelegatingSwipeCardsItemProvider(
    private val delegate: State<SwipeCardsItemProvider>,
) : SwipeCardsItemProvider {
    /**
     * Reading delegate.value inside a getter makes readers in composition or snapshots observe a
     * change of delegate.
     */
    override val itemCount: Int get() = delegate.value.itemCount

    @Composable
    override fun Item(itemIndex: Int, key: Any) {
        // Named arguments pass the same index and key unchanged.
        delegate.value.Item(itemIndex = itemIndex, key = key)
    }

    override fun getKey(index: Int): Any = delegate.value.getKey(index)

    override fun getContentType(index: Int): Any? = delegate.value.getContentType(index)

    override fun onSwiping(offset: Float, ratio: Float) = delegate.value.onSwiping(offset, ratio)

    /**
     * Returns whatever the current delegate returns.
     */
    override fun onSwiped(targetOffset: Float): Boolean = delegate.value.onSwiped(targetOffset)
}
