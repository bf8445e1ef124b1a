/*
 * Runs an endless gesture loop over one card stack's shared state: each pass waits for a drag to
 * finish, measures how far the card travelled and hands the release velocity to afterSwipe. Both
 * steps act on the same state.offsetXAnimatable, so each gesture is settled before the next one is
 * awaited.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/**
 * Main loop handling swipe listening and animation.
 */
internal suspend fun CoroutineScope.swipeListenerLoop(
    pointerInput: PointerInputScope,
    state: SwipeCardsState,
    onDragOffsetApplied: () -> Unit,
    swipeThreshold: Float,
    minRatioBound: Float,
    animationSpec: AnimationSpec<Float>,
    decay: DecayAnimationSpec<Float>,
    onSwipe: (Float) -> Unit,
) {
    // Handles one swipe gesture per iteration until the scope is cancelled.
    while (true) {
        // Wait for swipe gesture and get the velocity to animate
        val velocityX = pointerInput.awaitSwipe(
            coroutineScope = this,
            offsetXAnimatable = state.offsetXAnimatable,
            onDragOffsetApplied = onDragOffsetApplied,
        )
        // Taking the absolute value lets left and right swipes test against minRatioBound alike.
        val ratio =
            abs(calculateRatio(state.offsetX, state.viewportWidth, swipeThreshold))

        // Recomputed each gesture from the current width, so a 1080 px width with 40 px padding
        // gives 1120.
        state.bound = pointerInput.size.width + state.swipeEdgePaddingPx
        // Runs only after awaitSwipe returns, so the ratio and bound reflect where the drag ended.
        afterSwipe(
            coroutineScope = this,
            offsetXAnimatable = state.offsetXAnimatable,
            velocityX = velocityX,
            ratio = ratio,
            bound = state.bound,
            minRatioBound = minRatioBound,
            animationSpec = animationSpec,
            decay = decay,
            onSwipe = onSwipe,
        )
    }
}
