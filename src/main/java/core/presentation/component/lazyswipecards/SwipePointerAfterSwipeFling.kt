/*
 * Decides, after a drag ends, whether the card leaves or returns. The decay spec predicts where
 * the release velocity would coast the card. The swipe is committed either by a large enough ratio
 * or by a predicted stop at or beyond the bound. afterSwipe returns at once because the animation
 * runs in a launched coroutine.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.sign

/**
 * Sends the card off past [bound] when the swipe reached [minRatioBound] or its fling would carry
 * it past the bound, and springs it back otherwise.
 */
internal fun afterSwipe(
    coroutineScope: CoroutineScope,
    offsetXAnimatable: Animatable<Float, AnimationVector1D>,
    velocityX: Float,
    ratio: Float,
    bound: Float,
    minRatioBound: Float,
    animationSpec: AnimationSpec<Float>,
    decay: DecayAnimationSpec<Float>,
    onSwipe: (Float) -> Unit,
) {
    val flingTarget = decay.calculateTargetValue(offsetXAnimatable.value, velocityX)
    // Example: bound 1080 and flingTarget -1200 gives abs 1200 >= 1080, so the card counts as
    // flung.
    val isFlung = abs(flingTarget) >= bound
    coroutineScope.launch {
        if (ratio >= minRatioBound || isFlung) {
            // The fling direction wins over position. With offset 300 and flingTarget -1200, side
            // is -1, so the card leaves to the left.
            val side = if (isFlung) sign(flingTarget) else sign(offsetXAnimatable.value)
            // A failure or cancellation of the animation is captured rather than thrown, so the
            // follow-up still runs and receives it.
            val error = runCatching {
                offsetXAnimatable.animateTo(side * bound, animationSpec, velocityX)
            }.exceptionOrNull()
            swipePointerAfterSwipe(
                error = error,
                offset = offsetXAnimatable.value,
                bound = bound,
                ratio = ratio,
                minRatioBound = minRatioBound,
                onSwipe = onSwipe,
                offsetXAnimatable = offsetXAnimatable,
            )
        } else {
            // Springs back to rest, starting with the release velocity.
            offsetXAnimatable.animateTo(0f, animationSpec, velocityX)
        }
    }
}
