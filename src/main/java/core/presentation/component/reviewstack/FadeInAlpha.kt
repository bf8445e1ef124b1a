/*
 * Suspends while the entry alpha animates from its current value to fully opaque, using the given
 * tween.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun fadeInAlpha(enterAlpha: Animatable<Float, AnimationVector1D>, spec: TweenSpec<Float>) {
    enterAlpha.animateTo(1f, spec)
}
