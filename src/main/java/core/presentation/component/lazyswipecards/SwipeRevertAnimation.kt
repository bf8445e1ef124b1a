/*
 * Animates the last swiped card back in from its recorded direction, then hands that card's first
 * value to the optional revert callback once the animation finishes.
 */
package core.presentation.component.lazyswipecards

import kotlinx.coroutines.CoroutineScope

internal class SwipeRevertAnimation(
  private val state: SwipeCardsState,
  private val last: Pair<Any, SwipeDirection>,
  private val onRevert: ((Any) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.animateBackSwipe(last.second)
    onRevert?.invoke(last.first)
  }
}
