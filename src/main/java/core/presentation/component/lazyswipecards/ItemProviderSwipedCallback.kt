/*
 * Adapts the item provider's onSwiped into a plain (Float) -> Unit callback, passing the offset
 * through unchanged.
 */
package core.presentation.component.lazyswipecards

internal class ItemProviderSwipedCallback(
  private val itemProvider: SwipeCardsItemProvider
) : (Float) -> Unit {
  override fun invoke(offset: Float) {
    itemProvider.onSwiped(offset)
  }
}
