/*
 * Shows one item at a time on a HorizontalPager. The card animations live in one shared set of
 * Animatables that is applied only to the page equal to state.currentIndex. The settled page is
 * fed to a collector that holds state. A decision runs strictly in order: first phase, fly-out,
 * report, undo session, then scroll, reset and fade-in of the next card. Undo rows are keyed by
 * session id.
 */
package core.presentation.component.reviewstack

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import core.presentation.component.mediaviewer.zoom.rememberZoomableState
import core.presentation.component.mediaviewer.zoom.zoomable
import core.presentation.theme.LocalComponentTheme
import core.presentation.theme.ReviewStackTheme
import kotlinx.coroutines.launch

/**
 * Shows [items] one per page. A decision animates the front card away, reports it through
 * [onDecision], adds an undo banner row and brings the next item in; a row's undo reports the
 * item and decision through [onUndoDecision]. [onZoomedChanged] reports the settled page's zoom.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> ReviewStack(
    items: List<T>,
    modifier: Modifier = Modifier,
    state: ReviewStackState = rememberReviewStackState(),
    theme: ReviewStackTheme = LocalComponentTheme.current.reviewStack,
    onDecision: (item: T, decision: ReviewStackDecision) -> Unit = { _, _ -> },
    onUndoDecision: ((item: T, decision: ReviewStackDecision) -> Unit)? = null,
    onZoomedChanged: ((Boolean) -> Unit)? = null,
    itemContent: @Composable (T) -> Unit,
) {
    // Tied to this composition, so leaving it cancels decisions and undos that are still running.
    val scope = rememberCoroutineScope()
    // The page count is read through a lambda, so the pager follows changes to the size of items.
    val pagerState = rememberPagerState { items.size }
    // The enter pair starts at rest, with offset 0 and alpha 1, so the first card appears without
    // a slide.
    val rotation = remember { Animatable(0f) }
    val scale = remember { Animatable(1f) }
    val overlayAlpha = remember { Animatable(0f) }
    val translationX = remember { Animatable(0f) }
    val translationY = remember { Animatable(0f) }
    val enterOffsetY = remember { Animatable(0f) }
    val enterAlpha = remember { Animatable(1f) }
    // A snapshot list, so adding or removing a session recomposes the undo rows.
    val sessions = remember { mutableStateListOf<ReviewStackUndoSession<T>>() }
    // Only ever increments, so two sessions for the same item and decision still get distinct
    // keys.
    var nextSessionId by remember { mutableLongStateOf(0L) }
    // Stays 0 until the pager is measured, and then the fly-out and enter distances are 0 too.
    var widthPx by remember { mutableFloatStateOf(0f) }
    // The effects keep calling the latest callback without restarting.
    val onZoomedChangedRef = rememberUpdatedState(onZoomedChanged)
    // Wraps the typed callback into an untyped one, and a null callback stays null.
    val onUndoDecisionRef = rememberUpdatedState<((Any?, Any?) -> Unit)?>(
        onUndoDecision?.let { undo -> { item, decision -> undo(item as T, decision as ReviewStackDecision) } },
    )

    LaunchedEffect(pagerState) {
        // Restarts only when pagerState itself changes, not on every recomposition.
        snapshotFlow { pagerState.settledPage }.collect(ReviewStackPageCollector(state))
    }

    // Each tap launches its own coroutine, and the guard below makes a second tap a no-op while
    // the card is off rest.
    val decide: (ReviewStackDecision) -> Unit = { decision ->
        scope.launch {
            // Captured once, so the whole sequence refers to the same item even if the index
            // changes during the animations.
            val index = state.currentIndex
            // Only a front card at rest takes a decision, not one that is leaving or has left.
            val item = items.getOrNull(index)?.takeIf { translationX.value == 0f } ?: return@launch
            // NEGATIVE goes left with -1, and any other decision goes right.
            val side = if (decision == ReviewStackDecision.NEGATIVE) -1f else 1f
            // join makes the fly-out wait until this first phase has finished.
            reviewStackEnterAnimations(rotation, side * 12f, tween(200), scale, 0.95f, overlayAlpha, theme).join()
            // Example: with width 1080 and NEGATIVE, the arguments are -1080 for translationX and
            // -270 for translationY.
            animatePhase2(translationX, side * widthPx, tween(300), translationY, -widthPx / 4, scale, theme).join()
            // Reported once the fly-out has finished and before the pager moves.
            onDecision(item, decision)
            sessions += ReviewStackUndoSession(nextSessionId++, item, decision)
            // On the last item nothing is reset, so translationX keeps the value the fly-out left
            // and the guard refuses further decisions.
            if (index < items.lastIndex) {
                // The resets come after the scroll, so the decided card is not redrawn at rest
                // while it is still the front card.
                pagerState.scrollToPage(index + 1)
                listOf(rotation, overlayAlpha, translationX, translationY).forEach { it.snapTo(0f) }
                scale.snapTo(1f)
                // Example: with width 1080, the new card starts 360 px lower and transparent, then
                // slides up and fades in.
                enterOffsetY.snapTo(widthPx / 3)
                enterAlpha.snapTo(0f)
                slideInAndFade(enterOffsetY, tween(250), enterAlpha)
            }
        }
    }

    Column(modifier) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).fillMaxWidth().onSizeChanged { widthPx = it.width.toFloat() },
        ) { page ->
            val zoomableState = rememberZoomableState()
            // Reading settledPage here makes every page recompose and restart its effect when the
            // settled page changes.
            val settledPage = pagerState.settledPage
            LaunchedEffect(page, settledPage) {
                collectZoomedChanges(page, settledPage, zoomableState, onZoomedChangedRef)
            }
            // Only the front page takes the shared transforms, and neighbouring pages are drawn
            // untouched.
            val isFront = page == state.currentIndex
            // zoomable comes after the layer and the overlay, so zoom and pan happen inside the
            // moved card.
            Box(
                Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        if (isFront) {
                            rotationZ = rotation.value
                            scaleX = scale.value
                            scaleY = scale.value
                            this.translationX = translationX.value
                            // Adds the fly-out drift to the enter slide, and only one of them is
                            // non-zero outside a transition.
                            this.translationY = translationY.value + enterOffsetY.value
                            alpha = enterAlpha.value
                        }
                    }
                    .drawWithContent {
                        drawContent()
                        // Drawn after the content, so overlayAlpha darkens the card itself.
                        if (isFront) drawRect(Color.Black.copy(alpha = overlayAlpha.value))
                    }
                    .zoomable(zoomableState),
                contentAlignment = Alignment.Center,
            ) { itemContent(items[page]) }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Both buttons go through decide, so they share its rest-position guard.
            Button(onClick = { decide(ReviewStackDecision.NEGATIVE) }) { Text("Reject") }
            Button(onClick = { decide(ReviewStackDecision.POSITIVE) }) { Text("Accept") }
        }
        // One row per recorded decision, oldest first.
        for (session in sessions) {
            // The key keeps each row's remembered fade with its own session when earlier rows are
            // removed.
            key(session.id) {
                val rowFadeAnim = remember { Animatable(1f) }
                Row(Modifier.fillMaxWidth().graphicsLayer { alpha = rowFadeAnim.value }, verticalAlignment = Alignment.CenterVertically) {
                    Text("${session.decision}: ${session.item}", Modifier.weight(1f))
                    TextButton(onClick = {
                        scope.launch {
                            // The remover deletes by id, so only this session's row goes, however
                            // many rows hold the same item.
                            undoBannerRowUndo(
                                session = session,
                                itemKeyForLog = session.item.toString(),
                                suspendOnUndoFromBanner = null,
                                onUndoDecisionRef = onUndoDecisionRef,
                                rowFadeAnim = rowFadeAnim,
                                onRemoveFromStack = { id -> sessions.removeAll { it.id == id } },
                            )
                        }
                    }) { Text("Undo") }
                }
            }
        }
    }
}
