/*
 * The public entry point for one vocabulary card. Every parameter goes unchanged to
 * CuteCardLayout, along with a CuteCardStateHolder whose state starts at Front. The holder is
 * remembered inside a key on the content, so its lifetime follows the content value and not the
 * call site. The default dismiss and unflip slots build DismissButton and UnflipButton from
 * style.dismissButtonStyle and the labels. Each slot lambda is called with the callback it should
 * wire to its own click.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import site.elvaro.cutecard.internal.state.CuteCardStateHolder
import site.elvaro.cutecard.internal.ui.CuteCardLayout
import site.elvaro.cutecard.internal.ui.DismissButton
import site.elvaro.cutecard.internal.ui.UnflipButton

/**
 * A vocabulary flip card. A tap flips it to its details; on the back a tap marks the word known
 * and the dismiss button marks it unknown, and the card leaves. Each new [content] starts at the
 * front.
 *
 * @param remainingCards cards left in the deck, this one included; sets the ghost cards beneath.
 * @param forceFlipped true flips a card at the front, false unflips one at the back, null leaves
 * flipping to taps.
 * @param cardActionsEnabled false ignores every tap on the card and its buttons.
 * @param unflipButton the slot above the card, or null for none.
 */
@Composable
fun CuteCard(
    content: CuteCardContent,
    config: CuteCardConfig = CuteCardDefaults.config(),
    style: CuteCardStyle = CuteCardDefaults.style(),
    labels: CuteCardLabels = CuteCardDefaults.labels(),
    isPlaying: Boolean = false,
    remainingCards: Int? = null,
    forceFlipped: Boolean? = null,
    cardActionsEnabled: Boolean = true,
    onAudioRequested: (() -> Unit)? = null,
    onFlipped: (() -> Unit)? = null,
    onFlippedBack: (() -> Unit)? = null,
    onKnown: () -> Unit,
    onUnknown: () -> Unit,
    dismissButton: @Composable (onDismiss: () -> Unit) -> Unit = { onDismiss ->
        DismissButton(onClick = onDismiss, style = style.dismissButtonStyle, labels = labels)
    },
    unflipButton: (@Composable (onUnflip: () -> Unit) -> Unit)? = { onUnflip ->
        UnflipButton(onClick = onUnflip, style = style.dismissButtonStyle, labels = labels)
    },
    modifier: Modifier = Modifier,
) {
    // Keyed on the content, so a new word gets a new holder and its animations start afresh.
    key(content) {
        // key compares content with data-class equals. A copy whose fields are all equal keeps the
        // holder and its state, but changing any one field, even phonetics alone, replaces the
        // holder and sends the card back to the front.
        CuteCardLayout(
            stateHolder = remember { CuteCardStateHolder() },
            content = content,
            config = config,
            style = style,
            labels = labels,
            isPlaying = isPlaying,
            remainingCards = remainingCards,
            forceFlipped = forceFlipped,
            cardActionsEnabled = cardActionsEnabled,
            onAudioRequested = onAudioRequested,
            onFlipped = onFlipped,
            onFlippedBack = onFlippedBack,
            onKnown = onKnown,
            onUnknown = onUnknown,
            dismissButton = dismissButton,
            unflipButton = unflipButton,
            modifier = modifier,
        )
    }
}
