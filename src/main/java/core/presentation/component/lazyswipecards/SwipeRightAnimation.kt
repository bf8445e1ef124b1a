/*
 * Suspending block, ready to pass to a coroutine launcher, that animates the current card off to
 * the right through the shared swipe state.
 */
package core.presentation.component.lazyswipecards

import kotlinx.coroutines.CoroutineScope

internal class SwipeRightAnimation(private val state: SwipeCardsState) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.animateSwipe(SwipeDirection.RIGHT)
  }
}
