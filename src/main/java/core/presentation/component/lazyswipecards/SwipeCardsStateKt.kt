package core.presentation.component.lazyswipecards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.math.min

/**
 * Bind the SwipeCardsState to the provided parameters.
 */
@Composable
fun SwipeCardsState.bind(
    isEndless: Boolean,
    visibleItemCount: Int,
    itemProvider: SwipeCardsItemProvider,
    cardComposable: @Composable (localIndex: Int, content: @Composable () -> Unit) -> Unit
) {
    /**
     * Bind the SwipeCardsState to the provided parameters when this composable is first composed
     * and unbind it when this composable is disposed.
     */
    DisposableEffect(itemProvider) {
        this@bind.itemProvider = itemProvider
        onDispose { this@bind.itemProvider = null }
    }

    // The index is read once so every card in this pass uses the same start, even if the selection
    // changes while composing.
    val selectedIndex = selectedItemIndex
    // Example: 5 items, 3 visible, index 4 gives 1 card when finite and 3 when endless; zero or
    // fewer remaining gives no cards.
    val maxStackCards =
        (if (isEndless) min(visibleItemCount, itemProvider.itemCount)
        else min(visibleItemCount, (itemProvider.itemCount - selectedIndex))).coerceAtLeast(0)

    // Cards are composed from the deepest to the top one, so the card at local index 0 is drawn
    // last and sits above the rest.
    for (localIndex in (maxStackCards - 1) downTo 0) {
        cardComposable(localIndex) {
            val itemIndex = if (isEndless) {
                // If the stack is endless, select item by modding to overcome index out of bounds
                (selectedIndex + localIndex) % itemProvider.itemCount
            } else {
                selectedIndex + localIndex
            }

            itemProvider.Item(
                itemIndex = itemIndex,
                key = itemProvider.getKey(itemIndex),
            )
        }
    }
}

/**
 * Create and remember the SwipeCardsState with the provided initial selected item index.
 */
@Composable
fun rememberSwipeCardsState(
    initialSelectedItemIndex: Int = 0,
    rememberKey: Any? = null,
): SwipeCardsState {
    // With a key the state is kept only in memory and rebuilt when the key's string changes;
    // without one it survives recreation through the saver.
    if (rememberKey != null) {
        return remember(rememberKey.toString()) {
            SwipeCardsState(
                initialSelectedItemIndex = initialSelectedItemIndex
            )
        }
    }

    return rememberSaveable(
        saver = SwipeCardsState.saver,
        key = initialSelectedItemIndex.toString(),
    ) {
        SwipeCardsState(
            initialSelectedItemIndex = initialSelectedItemIndex
        )
    }
}
