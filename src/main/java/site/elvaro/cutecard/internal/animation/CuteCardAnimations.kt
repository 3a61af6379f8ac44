/*
 * Turns the card's current CuteCardState into graphics modifiers. One is a turn about the vertical
 * axis that swaps faces at the halfway point; the other is an exit slide with a tilt and a fade.
 * Both read the state on each composition and report the end of an animation through a callback.
 * The face not being shown is collapsed to zero size and taken out of semantics, not merely made
 * transparent.
 */
package site.elvaro.cutecard.internal.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Constraints
import site.elvaro.cutecard.CuteCardConfig
import site.elvaro.cutecard.internal.state.CuteCardState

/** Modifiers for the two faces of a flipping card. */
internal class FlipTransition(val frontModifier: Modifier, val backModifier: Modifier)

/**
 * Turns the card about its vertical axis: towards the back in Flipping and the states after it,
 * towards the front in UnFlipping and Front. Each callback fires once, when its turn ends.
 */
@Composable
internal fun rememberFlipTransition(
    state: CuteCardState,
    config: CuteCardConfig,
    onFlipAnimationFinished: () -> Unit,
    onUnflipAnimationFinished: () -> Unit,
): FlipTransition {
    /**
     * Every other state (Flipping, Settling, Back, both exits and Gone) aims at 180, so the card
     * stays turned while it settles and while it leaves.
     */
    val towardsFront = state is CuteCardState.Front || state is CuteCardState.UnFlipping
    /**
     * Front to Flipping moves the target from 0 to 180 over flipDurationMs, 400 by default. Back
     * to ExitingConfirm leaves the target at 180, so no turn runs and no callback fires. The
     * listener tells the two turns apart only by the end value: ending at 0 reports an unflip, and
     * anything else reports a flip.
     */
    val angle = animateFloatAsState(
        targetValue = if (towardsFront) 0f else 180f,
        animationSpec = tween(durationMillis = config.flipDurationMs.toInt()),
        finishedListener = { end -> if (end == 0f) onUnflipAnimationFinished() else onFlipAnimationFinished() },
    )
    // Read in composition, so the faces recompose only when the turn passes its middle.
    val backShown by remember(angle) { derivedStateOf { angle.value > 90f } }
    /**
     * Both modifiers are built on every call, so both faces stay in composition and keep what they
     * remember; the hidden one only loses its size.
     */
    return FlipTransition(
        frontModifier = Modifier.face(angle, isBack = false, shown = !backShown),
        backModifier = Modifier.face(angle, isBack = true, shown = backShown),
    )
}

/**
 * A face shows only on its own half of the turn; the back is turned a further half turn, so it
 * does not read mirrored.
 */
private fun Modifier.face(angle: State<Float>, isBack: Boolean, shown: Boolean): Modifier =
    if (shown) {
        // The graphicsLayer block reads angle.value when it draws, so each frame of the turn
        // redraws the layer without recomposing.
        graphicsLayer {
            // At an angle of 135 the back is drawn at -45, the same tilt as the front had at 45,
            // seen from the other side. At 180 the back lies flat at 0.
            rotationY = if (isBack) angle.value - 180f else angle.value
            // cameraDistance is in pixels, so scaling it by density keeps the same perspective on
            // any screen density.
            cameraDistance = 12f * density
        }
    } else {
        hidden()
    }

/** Measured at zero size and left out of semantics: it can be neither seen, tapped nor read out. */
private fun Modifier.hidden(): Modifier =
    clearAndSetSemantics { }.layout { measurable, _ ->
        val placeable = measurable.measure(Constraints.fixed(0, 0))
        // The child is still measured and placed, but under fixed zero constraints, so it stays
        // composed yet takes up no room in its parent.
        layout(0, 0) { placeable.place(0, 0) }
    }

/**
 * Moves the card out in ExitingConfirm (to the right) and ExitingDismiss (to the left) and calls
 * [onFinished] once when that ends. In Gone the card is out of sight; other states leave it as it is.
 */
@Composable
internal fun exitModifier(
    state: CuteCardState,
    config: CuteCardConfig,
    onFinished: () -> Unit,
): Modifier {
    // progress is created once and only ever animated towards 1. After an exit it stays at 1,
    // which matches Gone, where the card is hidden anyway.
    val progress = remember { Animatable(0f) }
    // A running exit calls the newest onFinished without restarting when only the lambda changes.
    val currentOnFinished by rememberUpdatedState(onFinished)
    val isExiting = state is CuteCardState.ExitingConfirm || state is CuteCardState.ExitingDismiss
    // Each change of state cancels the previous run and starts a new one; in states that are not
    // exits the block does nothing.
    LaunchedEffect(state) {
        if (isExiting) {
            // With exitDurationMs at 350, progress goes from 0 to 1 in 350 ms, and onFinished
            // fires only after that. If the state changes first, animateTo is cancelled and
            // onFinished is never reached.
            progress.animateTo(1f, tween(durationMillis = config.exitDurationMs.toInt()))
            currentOnFinished()
        }
    }
    return when {
        isExiting -> {
            // Known cards leave to the right, unknown ones to the left, tilting the way they go.
            val direction = if (state is CuteCardState.ExitingConfirm) 1f else -1f
            Modifier.graphicsLayer {
                // At progress 0.5, a known card 360 px wide has moved 216 px right, turned 6
                // degrees and faded to half. At 1 it is 1.2 widths away at alpha 0.
                translationX = direction * size.width * 1.2f * progress.value
                rotationZ = direction * 12f * progress.value
                alpha = 1f - progress.value
            }
        }
        // Gone swaps the transform for the zero-size hidden layout, so the card that left keeps no
        // node; the tests find neither the word nor the translation afterwards.
        state is CuteCardState.Gone -> Modifier.hidden()
        else -> Modifier
    }
}
