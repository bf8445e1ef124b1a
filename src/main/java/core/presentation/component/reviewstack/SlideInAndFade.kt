/*
 * Starts the entry animation without suspending: offset slides to 0 and alpha rises to 1 in two
 * concurrent coroutines sharing one spec, returning before either finishes.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.slideInAndFade(
    offsetY: Animatable<Float, AnimationVector1D>,
    spec: TweenSpec<Float>,
    enterAlpha: Animatable<Float, AnimationVector1D>,
) {
    launch {
        slideInOffsetY(offsetY, spec)
    }
    launch {
        fadeInAlpha(enterAlpha, spec)
    }
}
