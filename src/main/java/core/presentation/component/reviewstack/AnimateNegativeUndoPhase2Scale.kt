/*
 * Animates scale to a value the caller passes in, over a tween, instead of a fixed target.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

private suspend fun animateNegativeUndoPhase2Scale(
    scaleAnim: Animatable<Float, AnimationVector1D>,
    phase1Scale: Float,
    phase2Spec: TweenSpec<Float>
) {
    // phase1Scale is the end value, so 0.9f ends at 90% scale and 1f leaves the size unscaled.
    scaleAnim.animateTo(phase1Scale, phase2Spec)
}
