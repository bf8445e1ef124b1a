/*
 * Handles an undo tap on a banner row: logs it, reverts the decision, fades the row out, removes
 * its session from the stack, then restores full alpha.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State

internal suspend fun undoBannerRowUndo(
    session: ReviewStackUndoSession<*>,
    itemKeyForLog: String?,
    suspendOnUndoFromBanner: (suspend (ReviewStackUndoSession<*>) -> Unit)?,
    onUndoDecisionRef: State<((Any?, Any?) -> Unit)?>,
    rowFadeAnim: Animatable<Float, AnimationVector1D>,
    onRemoveFromStack: (Long) -> Unit,
) {
    println(
        "ReviewStackRevert where=undoBannerClick sessionId=${session.id} itemKey=$itemKeyForLog",
    )

    // A suspending handler takes precedence and is awaited before the fade; otherwise the current
    // decision callback, if any, gets the session's item and decision.
    if (suspendOnUndoFromBanner != null) {
        suspendOnUndoFromBanner(session)
    } else {
        onUndoDecisionRef.value?.invoke(session.item, session.decision)
    }
    rowFadeAnim.animateTo(0f, tween(320))
    onRemoveFromStack(session.id)
    rowFadeAnim.snapTo(1f)
}
