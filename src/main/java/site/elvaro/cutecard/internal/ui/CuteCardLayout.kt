package site.elvaro.cutecard.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import site.elvaro.cutecard.CardFrontSide
import site.elvaro.cutecard.CuteCardConfig
import site.elvaro.cutecard.CuteCardContent
import site.elvaro.cutecard.CuteCardLabels
import site.elvaro.cutecard.CuteCardStyle
import site.elvaro.cutecard.internal.animation.exitModifier
import site.elvaro.cutecard.internal.animation.rememberFlipTransition
import site.elvaro.cutecard.internal.state.CuteCardState
import site.elvaro.cutecard.internal.state.CuteCardStateHolder
import site.elvaro.cutecard.internal.state.isBackVisible
import site.elvaro.cutecard.internal.state.isInteractionLocked
import site.elvaro.cutecard.internal.theme.CuteCardTokens

/**
 * Lays out the flip card: ghost stack, flip/exit animations, shadow elevation, both faces
 * and the unflip/dismiss button slots.
 */
@Composable
internal fun CuteCardLayout(
    stateHolder: CuteCardStateHolder,
    content: CuteCardContent,
    config: CuteCardConfig,
    style: CuteCardStyle,
    labels: CuteCardLabels,
    isPlaying: Boolean,
    remainingCards: Int?,
    forceFlipped: Boolean?,
    cardActionsEnabled: Boolean,
    onAudioRequested: (() -> Unit)?,
    onFlipped: (() -> Unit)?,
    onFlippedBack: (() -> Unit)?,
    onKnown: () -> Unit,
    onUnknown: () -> Unit,
    dismissButton: @Composable (onDismiss: () -> Unit) -> Unit,
    unflipButton: (@Composable (onUnflip: () -> Unit) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val cardState = stateHolder.state
    // True only in Front; during Flipping and later states the audio callback goes to the back
    // face.
    val isWordSide = cardState is CuteCardState.Front
    // Taps are accepted only while actions are enabled and the state does not lock interaction.
    val isInteractive = cardActionsEnabled && !cardState.isInteractionLocked

    // Up to two ghost layers beneath the top card: none with one card left, one with two,
    // otherwise two (also when the count is unknown).
    val ghostLayerCount = if (remainingCards != null && remainingCards < 3) {
        // A count of 2 gives one layer; 1, 0 or negative counts give none.
        if (remainingCards == 2) 1 else 0
    } else {
        2
    }

    // Keyed on the flag, so the flag turning false cancels a pending delay and onSettled is not
    // called; each switch to true starts a full wait.
    LaunchedEffect(stateHolder.shouldRunSettleTimer) {
        if (stateHolder.shouldRunSettleTimer) {
            delay(config.settledLockDurationMs)
            stateHolder.onSettled()
        }
    }

    // Report flip milestones to the caller.
    LaunchedEffect(cardState) {
        when (cardState) {
            // Fires once per state entry, because a recomposition with the same state does not
            // restart the effect.
            CuteCardState.Settling -> onFlipped?.invoke()
            CuteCardState.ExitingConfirm -> onFlippedBack?.invoke()
            else -> Unit
        }
    }

    // External flip/unflip via forceFlipped; only acts when the card is on the opposite side.
    LaunchedEffect(forceFlipped, cardState) {
        when {
            // Re-checked after every state change, so a request made mid-transition takes effect
            // once the card reaches the opposite side. A null value leaves flipping to taps.
            forceFlipped == true && cardState is CuteCardState.Front -> stateHolder.requestFlip()
            forceFlipped == false && cardState is CuteCardState.Back -> stateHolder.requestUnflip()
        }
    }

    // The finish callbacks advance the holder, so the holder's flip and unflip states last until
    // the animations complete.
    val rotation = rememberFlipTransition(
        state = cardState,
        config = config,
        onFlipAnimationFinished = stateHolder::onFlipAnimationFinished,
        onUnflipAnimationFinished = stateHolder::onUnflipAnimationFinished
    )

    val exit = exitModifier(
        state = cardState,
        config = config
    ) {
        // Reads the holder's state when the exit animation ends, not the value captured at
        // composition, so the callback matches the exit that actually finished.
        when (stateHolder.state) {
            CuteCardState.ExitingConfirm -> onKnown()
            CuteCardState.ExitingDismiss -> onUnknown()
            else -> Unit
        }
        // Runs after onKnown/onUnknown; advancing the holder first would change the state read
        // above, and neither callback would fire.
        stateHolder.onExitAnimationFinished()
    }

    // During flip transitions the shadow is dropped to zero after a short pause and restored
    // shortly before the flip ends; otherwise the style elevation is used.
    var elevation by remember { mutableStateOf(style.cardElevation) }
    LaunchedEffect(cardState) {
        when (cardState) {
            is CuteCardState.Flipping, is CuteCardState.UnFlipping -> {
                delay(50)
                elevation = 0.dp
                // Example: flipDurationMs = 400 drops the shadow at 50 ms and restores it at 350
                // ms, 50 ms before the flip ends. Durations under 100 give no wait. A state change
                // cancels this sequence, and the else branch then restores the elevation.
                delay((config.flipDurationMs - 100).coerceAtLeast(0))
                elevation = style.cardElevation
            }
            else -> elevation = style.cardElevation
        }
    }

    // "Word only" mode shows the word on the front face and the details on the back face.
    val isWordOnlyFront = config.frontSide == CardFrontSide.Word

    // Both buttons are shown only while the back of the card is visible; they keep their
    // space in the layout and are only faded out.
    val showDismissButton = cardState.isBackVisible
    // Same condition as the dismiss button, so both appear and fade together.
    val showUnflipButton = cardState.isBackVisible
    // Alpha 0 keeps the slot's size, so the card does not shift when the buttons appear.
    val unflipAlpha = if (showUnflipButton) 1f else 0f
    val dismissAlpha = if (showDismissButton) 1f else 0f

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Slot for the unflip button, only when the caller provides one.
        if (unflipButton != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CuteCardTokens.cardHorizontalPadding)
                    .padding(bottom = CuteCardTokens.unflipButtonBottomPadding)
                    .alpha(unflipAlpha)
                    // Hide the invisible button from accessibility services.
                    .semantics {
                        // Without this, the transparent button would still be announced and
                        // focusable.
                        if (!showUnflipButton) hideFromAccessibility()
                    },
                contentAlignment = Alignment.CenterEnd
            ) {
                unflipButton {
                    // The button is always composed, so taps are filtered here instead of
                    // disabling the slot.
                    if (isInteractive) stateHolder.onUnflipTap()
                }
            }
        }

        // Children of this Box draw in order, so the ghost stack sits below the top card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CuteCardTokens.cardHorizontalPadding),
            contentAlignment = Alignment.TopCenter
        ) {
            // Ghost cards beneath the top card, sized to the card's aspect ratio.
            GhostStack(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(style.cardAspectRatio),
                ghostCount = ghostLayerCount,
                style = style
            )

            // Exit comes first so it also covers the size, shadow and click area that follow.
            Box(
                modifier = Modifier
                    .then(exit)
                    .fillMaxWidth()
                    .aspectRatio(style.cardAspectRatio)
                    // The shadow lifts the top card above the ghosts.
                    .shadow(elevation = elevation, shape = style.cardShape, clip = false)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        enabled = isInteractive,
                        onClick = stateHolder::onCardTap
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Front face, drawn first; its visibility is driven by the flip transition modifier.
                Box(
                    modifier = rotation.frontModifier
                        .fillMaxSize()
                        .clip(style.cardShape)
                        .background(style.cardBackgroundColor)
                        .border(
                            width = 0.5.dp,
                            color = style.cardBorderColor,
                            shape = style.cardShape
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the face matching the current state receives the audio callback; the
                    // other gets null.
                    CardFrontFace(
                        frontIsWordOnly = isWordOnlyFront,
                        content = content,
                        style = style,
                        labels = labels,
                        isPlaying = isPlaying,
                        onAudioRequested = if (isWordSide) onAudioRequested else null
                    )
                }
                // Back face, drawn over the front face; its visibility is driven by the flip transition modifier.
                Box(
                    modifier = rotation.backModifier
                        .fillMaxSize()
                        .clip(style.cardShape)
                        .background(style.cardBackgroundColor)
                        .border(
                            width = 0.5.dp,
                            color = style.cardBorderColor,
                            shape = style.cardShape
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    CardBackFace(
                        frontIsWordOnly = isWordOnlyFront,
                        content = content,
                        style = style,
                        labels = labels,
                        isPlaying = isPlaying,
                        onAudioRequested = if (!isWordSide) onAudioRequested else null
                    )
                }
            }
        }

        // Dismiss button slot below the card; it keeps its space and is only faded out.
        // hideFromAccessibility: alpha does not affect semantics.
        Box(
            modifier = Modifier
                .padding(top = CuteCardTokens.dismissButtonTopPadding)
                .alpha(dismissAlpha)
                .semantics {
                    // Alpha alone leaves the hidden button reachable by accessibility services.
                    if (!showDismissButton) hideFromAccessibility()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Taps are ignored while the card is not interactive.
            dismissButton {
                // Taps are dropped while the card is locked or actions are disabled.
                if (isInteractive) stateHolder.onDismissTap()
            }
        }
    }
}

/**
 * Front face content: the word-only card in "word only" mode, otherwise the details card.
 */
@Composable
private fun CardFrontFace(
    frontIsWordOnly: Boolean,
    content: CuteCardContent,
    style: CuteCardStyle,
    labels: CuteCardLabels,
    isPlaying: Boolean,
    onAudioRequested: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // CardFront takes no playback state or audio callback, so audio reaches only the face that
    // shows CardBack.
    if (frontIsWordOnly) {
        CardFront(
            content = content,
            style = style,
            labels = labels,
            modifier = modifier
        )
    } else {
        CardBack(
            content = content,
            style = style,
            labels = labels,
            isPlaying = isPlaying,
            onAudioRequested = onAudioRequested,
            modifier = modifier
        )
    }
}

/**
 * Counterpart of [CardFrontFace] for the back face: the details card in "word only" mode,
 * otherwise the word-only card.
 */
@Composable
private fun CardBackFace(
    frontIsWordOnly: Boolean,
    content: CuteCardContent,
    style: CuteCardStyle,
    labels: CuteCardLabels,
    isPlaying: Boolean,
    onAudioRequested: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Mirrors CardFrontFace, so for either mode setting the two faces never render the same
    // composable.
    if (frontIsWordOnly) {
        CardBack(
            content = content,
            style = style,
            labels = labels,
            isPlaying = isPlaying,
            onAudioRequested = onAudioRequested,
            modifier = modifier
        )
    } else {
        CardFront(
            content = content,
            style = style,
            labels = labels,
            modifier = modifier
        )
    }
}
