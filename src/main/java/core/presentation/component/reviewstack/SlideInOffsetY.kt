/*
 * Suspends while the vertical offset animates to 0, its resting position, using the given tween
 * spec.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun slideInOffsetY(offsetY: Animatable<Float, AnimationVector1D>, spec: TweenSpec<Float>) {
    offsetY.animateTo(0f, spec)
}
