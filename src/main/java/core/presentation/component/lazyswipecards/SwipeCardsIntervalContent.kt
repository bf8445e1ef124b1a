package core.presentation.component.lazyswipecards

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

/** A representation of a single interval of swipe card items. */
internal class SwipeCardsIntervalContent(
    val list: List<*>,
    override val key: ((item: Int) -> Any)?,
    val item: @Composable (index: Int) -> Unit
) : LazyLayoutIntervalContent.Interval
