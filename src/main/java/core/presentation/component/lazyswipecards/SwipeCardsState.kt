package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * State of a swipe cards deck: the selected card, the top card's offset and the swipe history.
 */
@Stable
class SwipeCardsState(initialSelectedItemIndex: Int = 0) {
    var selectedItemIndex by mutableIntStateOf(initialSelectedItemIndex)
        private set

    /** The latest swipe ratio, synced before each onSwiping callback. */
    var swipeRatio by mutableFloatStateOf(0f)
        private set

    val offsetXAnimatable = Animatable(0f)
    val offsetX: Float get() = offsetXAnimatable.value

    var viewportWidth by mutableIntStateOf(0)
        internal set

    /** Extra pixels past the viewport edge that a leaving card travels. */
    var swipeEdgePaddingPx: Float = 0f
    internal var bound: Float = 0f
    internal var itemProvider: SwipeCardsItemProvider? = null

    /** Keys and directions of the swipes so far, the latest last. */
    private val swipes = mutableStateListOf<Pair<Any, SwipeDirection>>()

    internal fun pushSwipe(key: Any, direction: SwipeDirection) {
        swipes.add(key to direction)
    }

    internal fun selectNextItem() {
        selectedItemIndex++
    }

    internal fun syncRatioForCallbacks(ratio: Float) {
        swipeRatio = ratio
    }

    /** Reports the current offset once more, as a card comes to rest. */
    internal fun applySwipePeekSample(threshold: Float, itemProvider: SwipeCardsItemProvider) {
        val ratio = calculateRatio(offsetX, viewportWidth, threshold)
        syncRatioForCallbacks(ratio)
        itemProvider.onSwiping(offsetX, ratio)
    }

    internal suspend fun animateSwipe(direction: SwipeDirection) {
        val boundItemProvider = itemProvider ?: return
        bound = viewportWidth + swipeEdgePaddingPx
        val target = if (direction == SwipeDirection.LEFT) -bound else bound
        offsetXAnimatable.animateTo(target, tween(SWIPE_ANIMATION_MILLIS))
        boundItemProvider.onSwiped(target)
        offsetXAnimatable.snapTo(0f)
    }

    /** Brings the last swiped card back from the side it left. */
    internal suspend fun animateBackSwipe(direction: SwipeDirection) {
        if (swipes.isEmpty()) return
        swipes.removeAt(swipes.lastIndex)
        selectedItemIndex--
        bound = viewportWidth + swipeEdgePaddingPx
        offsetXAnimatable.snapTo(if (direction == SwipeDirection.LEFT) -bound else bound)
        offsetXAnimatable.animateTo(0f, tween(SWIPE_ANIMATION_MILLIS))
    }

    fun swipeLeft(scope: CoroutineScope): Job = scope.launch(block = SwipeLeftAnimation(this))

    fun swipeRight(scope: CoroutineScope): Job = scope.launch(block = SwipeRightAnimation(this))

    /** Reverts the last swipe, if any; [onRevert] gets the key of the card that comes back. */
    fun revertLastSwipe(scope: CoroutineScope, onRevert: ((Any) -> Unit)? = null): Job? {
        val last = swipes.lastOrNull() ?: return null
        return scope.launch(block = SwipeRevertAnimation(this, last, onRevert))
    }

    companion object {
        private const val SWIPE_ANIMATION_MILLIS = 300

        val saver: Saver<SwipeCardsState, Int> = Saver(
            save = { it.selectedItemIndex },
            restore = { SwipeCardsState(initialSelectedItemIndex = it) },
        )
    }
}
