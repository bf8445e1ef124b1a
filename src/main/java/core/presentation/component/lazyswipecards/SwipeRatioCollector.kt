/*
 * Turns each offset and width pair into a swipe ratio against the current threshold, stores it in
 * the state, then reports offset and ratio to the provider.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class SwipeRatioCollector(
  private val swipeThrRef: State<Float>,
  private val state: SwipeCardsState,
  private val itemProviderRef: State<SwipeCardsItemProvider>
) : FlowCollector<Pair<Float, Int>> {
  override suspend fun emit(value: Pair<Float, Int>) {
    val (offset, w) = value
    // The threshold is read on every emission, so a changed threshold takes effect without
    // restarting collection.
    val r = calculateRatio(offset, w, swipeThrRef.value)
    state.syncRatioForCallbacks(r)
    itemProviderRef.value.onSwiping(offset, r)
  }
}
