/*
 * While running, streams offset and width pairs read from the swipe state, skipping pairs whose
 * ratio falls in the same whole percent as the previous one; when not running, nothing is emitted
 * and the call returns at once.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
internal class RunningSwipeRatioFlow(
  private val state: SwipeCardsState,
  private val swipeThrRef: State<Float>
) {
  suspend operator fun invoke(collector: FlowCollector<Pair<Float, Int>>, running: Boolean) {
    val flow = if (running) {
      snapshotFlow(OffsetViewportProvider(state))
        .distinctUntilChanged(SwipeRatioEquals(swipeThrRef))
    } else emptyFlow()
    // A snapshot flow does not complete by itself, so a running call keeps suspended here until
    // its coroutine is cancelled.
    collector.emitAll(flow)
  }
}
