/*
 * Moves a horizontal translation animation back to 0f over the given tween, suspending until it is
 * done.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

private suspend fun animateNegativeUndoPhase2TranslationX(
    translationXAnim: Animatable<Float, AnimationVector1D>,
    phase2Spec: TweenSpec<Float>
) {
    // The animation starts from the current offset and velocity, so it continues smoothly from a
    // partly finished animation.
    translationXAnim.animateTo(0f, phase2Spec)
}
