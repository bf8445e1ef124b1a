package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Waits for one horizontal drag, moving the offset with the finger, and returns the horizontal
 * velocity it ended with.
 */
internal suspend fun PointerInputScope.awaitSwipe(
    coroutineScope: CoroutineScope,
    offsetXAnimatable: Animatable<Float, AnimationVector1D>,
    onDragOffsetApplied: () -> Unit,
): Float = awaitPointerEventScope {
    val down = awaitFirstDown()
    val velocityTracker = VelocityTracker()
    // The down position seeds the tracker so the first move has a velocity baseline.
    velocityTracker.addPosition(down.uptimeMillis, down.position)
    horizontalDrag(down.id) { change ->
        velocityTracker.addPosition(change.uptimeMillis, change.position)
        val dragX = change.positionChange().x
        // Consuming keeps parents such as scrollers from handling the same drag.
        change.consume()
        // snapTo suspends, so it runs in the outer scope; launches keep their order.
        coroutineScope.launch {
            offsetXAnimatable.snapTo(offsetXAnimatable.value + dragX)
            onDragOffsetApplied()
        }
    }
    // Pixels per second along x; the sign gives the direction.
    velocityTracker.calculateVelocity().x
}
