/*
 * Equality test for distinctUntilChanged: two pairs match only when their widths are equal and
 * their ratios truncate to the same whole percent.
 */
package core.presentation.component.lazyswipecards

import androidx.compose.runtime.State

internal class SwipeRatioEquals(private val swipeThrRef: State<Float>) : (Pair<Float, Int>, Pair<Float, Int>) -> Boolean {
  override fun invoke(old: Pair<Float, Int>, new: Pair<Float, Int>): Boolean {
    val (o1, w1) = old
    val (o2, w2) = new
    // Ratios are considered equal when they match at whole-percent granularity.
    return w1 == w2 && (calculateRatio(o1, w1, swipeThrRef.value) * 100f).toInt() ==
          (calculateRatio(o2, w2, swipeThrRef.value) * 100f).toInt()
  }
}
