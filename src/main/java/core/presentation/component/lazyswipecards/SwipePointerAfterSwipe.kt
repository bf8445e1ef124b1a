package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs

/**
 * Reports the swipe and resets the offset once the card passes the bound or the minimum ratio,
 * unless the swipe ended with an error.
 */
internal suspend fun swipePointerAfterSwipe(
    error: Throwable?,
    offset: Float,
    bound: Float,
    ratio: Float,
    minRatioBound: Float,
    onSwipe: (Float) -> Unit,
    offsetXAnimatable: Animatable<Float, AnimationVector1D>,
) {
    // An error (e.g. cancellation) means the swipe was interrupted, so nothing is applied.
    if (error != null) {
        return
    }

    // Either passing the bound or reaching the minimum ratio counts as a swipe; otherwise the
    // offset is left as it is.
    if (abs(offset) >= bound || ratio >= minRatioBound) {
        // The swipe is reported before the offset is cleared, so the callback still sees the final
        // offset.
        onSwipe(offset)
        // Reset instantly
        offsetXAnimatable.snapTo(0f)
    }
}
