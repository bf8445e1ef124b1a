package core.presentation.component.lazyswipecards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import kotlin.math.min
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
    /**
     * Travel distance off screen, set at each swipe or revert; e.g. width 1080 plus padding 40
     * gives 1120.
     */
    internal var bound: Float = 0f
    internal var itemProvider: SwipeCardsItemProvider? = null

    /** Keys and directions of the swipes so far, the latest last. */
    private val swipes = mutableStateListOf<Pair<Any, SwipeDirection>>()

    /**
     * Called once per completed swipe; revertLastSwipe reads the last entry.
     */
    internal fun pushSwipe(key: Any, direction: SwipeDirection) {
        swipes.add(key to direction)
    }

    internal fun selectNextItem() {
        // No upper check: bind shows no cards past the end when finite and wraps when endless.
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
        // Does nothing until bind has set a provider, that is, while the deck is not composed.
        val boundItemProvider = itemProvider ?: return
        bound = viewportWidth + swipeEdgePaddingPx
        val target = if (direction == SwipeDirection.LEFT) -bound else bound
        // Suspends until the card is off screen; onSwiped runs before the snap back, so the card
        // has left before the reset.
        offsetXAnimatable.animateTo(target, tween(SWIPE_ANIMATION_MILLIS))
        boundItemProvider.onSwiped(target)
        // Back at 0, the next top card starts at rest.
        offsetXAnimatable.snapTo(0f)
    }

    /** Brings the last swiped card back from the side it left. */
    internal suspend fun animateBackSwipe(direction: SwipeDirection) {
        // With no history nothing changes, and the index stays.
        if (swipes.isEmpty()) return
        swipes.removeAt(swipes.lastIndex)
        // History and index step back together before the animation, so the returning card is
        // already selected.
        selectedItemIndex--
        bound = viewportWidth + swipeEdgePaddingPx
        // Starts fully off screen on the given side, then slides to rest.
        offsetXAnimatable.snapTo(if (direction == SwipeDirection.LEFT) -bound else bound)
        offsetXAnimatable.animateTo(0f, tween(SWIPE_ANIMATION_MILLIS))
    }

    fun swipeLeft(scope: CoroutineScope): Job = scope.launch(block = SwipeLeftAnimation(this))

    fun swipeRight(scope: CoroutineScope): Job = scope.launch(block = SwipeRightAnimation(this))

    /** Reverts the last swipe, if any; [onRevert] gets the key of the card that comes back. */
    fun revertLastSwipe(scope: CoroutineScope, onRevert: ((Any) -> Unit)? = null): Job? {
        // Returns null with no history, and nothing is launched.
        val last = swipes.lastOrNull() ?: return null
        return scope.launch(block = SwipeRevertAnimation(this, last, onRevert))
    }

    companion object {
        private const val SWIPE_ANIMATION_MILLIS = 300

        /**
         * Only the selected index is saved; history, offset and width start fresh after a restore.
         */
        val saver: Saver<SwipeCardsState, Int> = Saver(
            save = { it.selectedItemIndex },
            restore = { SwipeCardsState(initialSelectedItemIndex = it) },
        )
    }
}

/**
 * Bind the SwipeCardsState to the provided parameters.
 */
@Composable
fun SwipeCardsState.bind(
    isEndless: Boolean,
    visibleItemCount: Int,
    itemProvider: SwipeCardsItemProvider,
    cardComposable: @Composable (localIndex: Int, content: @Composable () -> Unit) -> Unit
) {
    /**
     * Bind the SwipeCardsState to the provided parameters when this composable is first composed
     * and unbind it when this composable is disposed.
     */
    DisposableEffect(itemProvider) {
        // Cleared on disposal, so animateSwipe returns early once the deck leaves composition.
        this@bind.itemProvider = itemProvider
        onDispose { this@bind.itemProvider = null }
    }

    // The index is read once so every card in this pass uses the same start, even if the selection
    // changes while composing.
    val selectedIndex = selectedItemIndex
    // Example: 5 items, 3 visible, index 4 gives 1 card when finite and 3 when endless; zero or
    // fewer remaining gives no cards.
    val maxStackCards =
        (if (isEndless) min(visibleItemCount, itemProvider.itemCount)
        else min(visibleItemCount, (itemProvider.itemCount - selectedIndex))).coerceAtLeast(0)

    // Cards are composed from the deepest to the top one, so the card at local index 0 is drawn
    // last and sits above the rest.
    for (localIndex in (maxStackCards - 1) downTo 0) {
        cardComposable(localIndex) {
            // With zero items maxStackCards is 0, so the modulo never divides by zero; e.g. index
            // 4, local 2, 5 items gives 1.
            val itemIndex = if (isEndless) {
                // If the stack is endless, select item by modding to overcome index out of bounds
                (selectedIndex + localIndex) % itemProvider.itemCount
            } else {
                selectedIndex + localIndex
            }

            itemProvider.Item(
                itemIndex = itemIndex,
                key = itemProvider.getKey(itemIndex),
            )
        }
    }
}

/**
 * Create and remember the SwipeCardsState with the provided initial selected item index.
 */
@Composable
fun rememberSwipeCardsState(
    initialSelectedItemIndex: Int = 0,
    rememberKey: Any? = null,
): SwipeCardsState {
    // With a key the state is kept only in memory and rebuilt when the key's string changes;
    // without one it survives recreation through the saver.
    if (rememberKey != null) {
        return remember(rememberKey.toString()) {
            SwipeCardsState(
                initialSelectedItemIndex = initialSelectedItemIndex
            )
        }
    }

    // Keying on the initial index drops saved state whenever that argument changes.
    return rememberSaveable(
        saver = SwipeCardsState.saver,
        key = initialSelectedItemIndex.toString(),
    ) {
        SwipeCardsState(
            initialSelectedItemIndex = initialSelectedItemIndex
        )
    }
}
