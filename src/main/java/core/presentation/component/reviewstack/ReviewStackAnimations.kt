/*
 * Runs the review stack card animations in two phases. The enter helper starts the rotation, scale
 * and overlay-alpha animations together in the caller's scope, all with the same phase-one tween.
 * Each phase-two helper suspends while it animates one value to its target.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

import core.presentation.theme.ReviewStackTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts the first-phase animations concurrently and returns the overlay alpha job. */
internal fun CoroutineScope.reviewStackEnterAnimations(
    rotationAnim: Animatable<Float, AnimationVector1D>,
    rotationTarget: Float,
    phase1Spec: TweenSpec<Float>,
    scaleAnim: Animatable<Float, AnimationVector1D>,
    phase1Scale: Float,
    overlayAlphaAnim: Animatable<Float, AnimationVector1D>,
    theme: ReviewStackTheme
): Job {
    // Each launch returns at once, so the three animations run at the same time rather than one
    // after another.
    launch { rotationAnim.animateTo(rotationTarget, phase1Spec) }
    launch { scaleAnim.animateTo(phase1Scale, phase1Spec) }
    // Only the overlay job is returned, so joining it waits for the overlay alone; the untracked
    // jobs share its tween and duration.
    return launch { overlayAlphaAnim.animateTo(theme.overlayAlpha, phase1Spec) }
}

/** Animates card translation on X axis. */
internal suspend fun animateReviewStackTranslationX(
    translationXAnim: Animatable<Float, AnimationVector1D>,
    translateX: Float,
    phase2Spec: TweenSpec<Float>
) {
    // Suspends until X reaches its target, or until the animation is cancelled.
    translationXAnim.animateTo(translateX, phase2Spec)
}

/** Animates card translation on Y axis. */
internal suspend fun animateReviewStackTranslationY(
    translationYAnim: Animatable<Float, AnimationVector1D>,
    translateY: Float,
    phase2Spec: TweenSpec<Float>
) {
    translationYAnim.animateTo(translateY, phase2Spec)
}

/** Animates card scale during exit. */
internal suspend fun animateReviewStackExitScale(
    scaleAnim: Animatable<Float, AnimationVector1D>,
    theme: ReviewStackTheme,
    phase2Spec: TweenSpec<Float>
) {
    // If another animation is still running on this Animatable, animateTo cancels it and starts
    // from the current scale.
    scaleAnim.animateTo(theme.exitScale, phase2Spec)
}
