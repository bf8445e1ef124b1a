/*
 * Turns a flat, layout-wide item index into the interval that holds it plus an index local to that
 * interval, then hands rendering, key and content type to that interval. All three lookups repeat
 * the same translation, so they stay consistent for the same index.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * A base implementation of [LazyLayoutItemProvider] for the given [intervals].
 */
@Stable
@OptIn(ExperimentalFoundationApi::class)
internal class DefaultLazyLayoutItemsProvider<IntervalContent : LazyLayoutIntervalContent.Interval>(
    val itemContentProvider: @Composable (IntervalContent, index: Int) -> Unit,
    val intervals: IntervalList<IntervalContent>
) : LazyLayoutItemProvider {

    /**
     * IntervalList.size is the total number of items across all intervals, not the number of
     * intervals.
     */
    override val itemCount: Int get() = intervals.size

    @Composable
    override fun Item(index: Int, key: Any) {
        val interval = intervals[index]
        // With intervals of sizes 3 and 4, global index 5 falls in the second interval (start 3),
        // giving local index 2.
        val localIntervalIndex = index - interval.startIndex
        itemContentProvider(interval.value, localIntervalIndex)
    }

    override fun getKey(index: Int): Any {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        val intervalContent = interval.value
        // Intervals without a key function fall back to a default key built from the global index,
        // not the local one.
        return intervalContent.key?.invoke(localIntervalIndex) ?: getDefaultLazyLayoutKey(index)
    }

    override fun getContentType(index: Int): Any? {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        val intervalContent = interval.value
        return intervalContent.type.invoke(localIntervalIndex)
    }
}
