/*
 * Moves a vertical translation animation back to 0f over the given tween, suspending until it is
 * done.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

private suspend fun animateNegativeUndoPhase2TranslationY(
    translationYAnim: Animatable<Float, AnimationVector1D>,
    phase2Spec: TweenSpec<Float>
) {
    // A vertical animation already running is cancelled, and this one continues from its current
    // offset.
    translationYAnim.animateTo(0f, phase2Spec)
}
