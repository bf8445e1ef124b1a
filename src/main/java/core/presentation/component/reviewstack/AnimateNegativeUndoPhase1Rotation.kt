/*
 * Returns a rotation animation to 0f over the given tween, suspending the caller until the
 * animation ends.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

private suspend fun animateNegativeUndoPhase1Rotation(
    rotationAnim: Animatable<Float, AnimationVector1D>,
    phase1Spec: TweenSpec<Float>
) {
    // Any rotation already running is cancelled first, so this one starts from the current angle.
    rotationAnim.animateTo(0f, phase1Spec)
}
