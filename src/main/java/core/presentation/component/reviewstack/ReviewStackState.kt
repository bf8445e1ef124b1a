package core.presentation.component.reviewstack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The index of the item in front, which follows the settled page of the stack's pager.
 */
@Stable
class ReviewStackState {
    /**
     * The setter is internal, so code outside this module can read the front index but cannot move
     * the stack through it.
     */
    var currentIndex by mutableIntStateOf(0)
        internal set
}

/**
 * Uses remember, not rememberSaveable, so the index survives recomposition but starts at 0 again
 * when the composition is recreated.
 */
@Composable
fun rememberReviewStackState(): ReviewStackState = remember { ReviewStackState() }

enum class ReviewStackDecision { NEGATIVE, POSITIVE }

/**
 * One decision that its banner row can undo.
 */
data class ReviewStackUndoSession<out T>(
    val id: Long,
    val item: T,
    val decision: ReviewStackDecision,
)
