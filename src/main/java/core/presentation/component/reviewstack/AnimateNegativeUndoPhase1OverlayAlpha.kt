/*
 * Fades an overlay alpha animation to 0f using the supplied tween, suspending the caller until it
 * finishes.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

private suspend fun animateNegativeUndoPhase1OverlayAlpha(
    overlayAlphaAnim: Animatable<Float, AnimationVector1D>,
    phase1Spec: TweenSpec<Float>
) {
    // The target is fully transparent, and animateTo cancels any animation already running on
    // overlayAlphaAnim.
    overlayAlphaAnim.animateTo(0f, phase1Spec)
}
