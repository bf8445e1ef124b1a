package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * A deck of cards declared in [content]; the top card follows a horizontal drag and leaves once
 * dragged past [swipeThreshold] of the width, or flung.
 *
 * @param visibleItemCount How many cards are stacked, the selected one on top.
 * @param contentSeedKey Change it to re-apply a new [content].
 * @param onSwipeLeft Gets the key of a card swiped left; [onSwipeRight] likewise.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun LazySwipeCards(
    modifier: Modifier = Modifier,
    state: SwipeCardsState = rememberSwipeCardsState(),
    isEndless: Boolean = false,
    visibleItemCount: Int = 3,
    swipeThreshold: Float = 0.5f,
    contentSeedKey: Any? = null,
    onAllItemsConsumed: (() -> Unit)? = null,
    onSwipeLeft: ((Any) -> Unit)? = null,
    onSwipeRight: ((Any) -> Unit)? = null,
    content: SwipeCardsScope.() -> Unit,
) {
    val itemProvider = rememberSwipeCardsItemProvider(
        content, isEndless, state, contentSeedKey, onAllItemsConsumed, onSwipeLeft, onSwipeRight,
    )
    // These holders let the long-running effect below see the newest threshold and provider
    // without restarting.
    val swipeThrRef = rememberUpdatedState(swipeThreshold)
    val itemProviderRef = rememberUpdatedState(itemProvider)

    // Keyed on state only, so a new threshold or provider does not restart the collectors.
    LaunchedEffect(state) {
        // The card moves while it is dragged away from rest or animates.
        val running = snapshotFlow { state.offsetXAnimatable.isRunning || state.offsetX != 0f }
            .distinctUntilChanged()
        launch {
            // flatMapLatest cancels the previous ratio flow whenever the moving flag flips, so
            // only one runs at a time.
            running.flatMapLatest { flow { RunningSwipeRatioFlow(state, swipeThrRef)(this, it) } }
                .collect(SwipeRatioCollector(swipeThrRef, state, itemProviderRef))
        }
        // This collect suspends for the effect's whole life, so the ratio collector must be
        // launched before it.
        running.collect(RunningStateCollector(Ref.BooleanRef(), state, swipeThrRef, itemProviderRef))
    }

    // The gesture block restarts when state, provider or threshold changes, dropping any drag in
    // progress.
    Box(
        modifier
            .onSizeChanged { state.viewportWidth = it.width }
            .pointerInput(state, itemProvider, swipeThreshold) {
                coroutineScope {
                    // A minRatioBound of 1 means a plain drag swipes only once the ratio
                    // saturates, at swipeThreshold of the width.
                    swipeListenerLoop(
                        pointerInput = this@pointerInput,
                        state = state,
                        onDragOffsetApplied = {},
                        swipeThreshold = swipeThreshold,
                        minRatioBound = 1f,
                        animationSpec = spring(),
                        decay = exponentialDecay(),
                        onSwipe = ItemProviderSwipedCallback(itemProvider),
                    )
                }
            }
    ) {
        state.bind(isEndless, visibleItemCount, itemProvider) { localIndex, card ->
            Box(
                Modifier.graphicsLayer {
                    // Deeper cards peek out below the top one, which alone follows the offset.
                    translationY = (localIndex * 8).dp.toPx()
                    if (localIndex == 0) translationX = state.offsetX
                }
            ) { card() }
        }
    }
}
