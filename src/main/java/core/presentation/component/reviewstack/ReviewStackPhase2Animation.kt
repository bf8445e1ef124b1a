/*
 * Starts the second animation phase: X and Y translation toward the given targets plus the exit
 * scale, all driven by one tween spec.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import core.presentation.theme.ReviewStackTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs the X, Y and scale animations in parallel; the returned job is the scale animation.
internal fun CoroutineScope.animatePhase2(
    translationXAnim: Animatable<Float, AnimationVector1D>,
    translateX: Float,
    phase2Spec: TweenSpec<Float>,
    translationYAnim: Animatable<Float, AnimationVector1D>,
    translateY: Float,
    scaleAnim: Animatable<Float, AnimationVector1D>,
    theme: ReviewStackTheme,
    ): Job {
    // The translation jobs are not returned, so a caller joining the result does not wait for
    // them; they still run in this scope and are cancelled with it.
    launch {
        animateReviewStackTranslationX(translationXAnim, translateX, phase2Spec)
    }
    launch {
        animateReviewStackTranslationY(translationYAnim, translateY, phase2Spec)
    }

    return launch {
        animateReviewStackExitScale(scaleAnim, theme, phase2Spec)
    }
}
