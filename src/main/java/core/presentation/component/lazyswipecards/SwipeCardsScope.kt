/*
 * Declares the builder a swipe-cards content block uses to register swiping and swiped listeners
 * and to add list items, with or without a key function per item.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.runtime.Composable

interface SwipeCardsScope {
  fun onSwiping(callback: (Float, Float, SwipeDirection) -> Unit)
  fun onSwiped(callback: (Any, SwipeDirection) -> Unit)
  fun <T> itemsIndexed(
    items: List<T>,
    itemContent: @Composable (index: Int, item: T) -> Unit
  )

  /**
   * Keyed variants compute an Any key for each item from its index and value.
   */
  fun <T> itemsIndexed(
    items: List<T>,
    key: (index: Int, item: T) -> Any,
    itemContent: @Composable (index: Int, item: T) -> Unit
  )

  fun <T> items(
    items: List<T>,
    itemContent: @Composable (item: T) -> Unit
  )

  /**
   * Keyed variant of items, where the key comes from the item value alone.
   */
  fun <T> items(
    items: List<T>,
    key: (item: T) -> Any,
    itemContent: @Composable (item: T) -> Unit
  )
}
