/*
 * Supplies the state's current horizontal offset and viewport width as one pair, so a snapshot
 * flow can observe both.
 */
package core.presentation.component.lazyswipecards

internal class OffsetViewportProvider(private val state: SwipeCardsState) : () -> Pair<Float, Int> {
  override fun invoke() = state.offsetX to state.viewportWidth
}
