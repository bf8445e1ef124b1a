/*
 * Watches a stream of running flags and, on each change from running to stopped, applies the swipe
 * peek sample using whatever threshold and item provider the holders contain at that moment.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class RunningStateCollector(
  private val prevRunning: Ref.BooleanRef,
  private val state: SwipeCardsState,
  private val swipeThrRef: State<Float>,
  private val itemProviderRef: State<SwipeCardsItemProvider>
) : FlowCollector<Boolean> {
  override suspend fun emit(running: Boolean) {
    // Only a true-to-false edge triggers; repeated false values or false after false do nothing.
    if (prevRunning.element && !running) {
      state.applySwipePeekSample(
        threshold = swipeThrRef.value,
        itemProvider = itemProviderRef.value
      )
    }
    // Stored after the check so the next emission is compared against this one.
    prevRunning.element = running
  }
}
