/*
 * Brings a scale animation back to 1f, meaning unscaled, over the given tween.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

private suspend fun animateNegativeUndoPhase1Scale(
    scaleAnim: Animatable<Float, AnimationVector1D>,
    phase1Spec: TweenSpec<Float>
) {
    // Suspends until the animation finishes, and cancelling the calling coroutine stops the scale
    // partway.
    scaleAnim.animateTo(1f, phase1Spec)
}
