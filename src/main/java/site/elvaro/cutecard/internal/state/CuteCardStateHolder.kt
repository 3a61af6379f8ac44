/*
 * A small state machine for one card. Taps, outside requests and animation-end events each name
 * the state they start from, and the card changes state only from that exact state. The usual path
 * runs Front, Flipping, Settling, Back, then ExitingConfirm or ExitingDismiss, then Gone.
 * UnFlipping leads from Back to Front again.
 */
package site.elvaro.cutecard.internal.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Moves the card through [CuteCardState]. Each event acts only in the state it belongs to; in any
 * other state it changes nothing.
 */
internal class CuteCardStateHolder {
    /**
     * Compose snapshot state, so composables that read it recompose on every move; only this
     * holder's own methods can write it.
     */
    var state: CuteCardState by mutableStateOf(CuteCardState.Front)
        private set

    /** True while the card settles after a flip; the layout then waits and calls [onSettled]. */
    val shouldRunSettleTimer: Boolean
        get() = state is CuteCardState.Settling

    fun onCardTap() {
        when (state) {
            CuteCardState.Front -> state = CuteCardState.Flipping
            // During Flipping and Settling a tap falls to else and is dropped, so the tap that
            // flipped the card cannot also confirm it. The test that taps mid-turn relies on this.
            CuteCardState.Back -> state = CuteCardState.ExitingConfirm
            else -> Unit
        }
    }

    fun onUnflipTap() = move(CuteCardState.Back, CuteCardState.UnFlipping)

    fun onDismissTap() = move(CuteCardState.Back, CuteCardState.ExitingDismiss)

    fun requestFlip() = move(CuteCardState.Front, CuteCardState.Flipping)

    fun requestUnflip() = move(CuteCardState.Back, CuteCardState.UnFlipping)

    fun onFlipAnimationFinished() = move(CuteCardState.Flipping, CuteCardState.Settling)

    fun onUnflipAnimationFinished() = move(CuteCardState.UnFlipping, CuteCardState.Front)

    fun onSettled() = move(CuteCardState.Settling, CuteCardState.Back)

    fun onExitAnimationFinished() {
        if (state is CuteCardState.ExitingConfirm || state is CuteCardState.ExitingDismiss) {
            state = CuteCardState.Gone
        }
    }

    /**
     * The equality check makes repeated or late events harmless: a second onFlipAnimationFinished
     * that arrives while the card is already Settling changes nothing.
     */
    private fun move(from: CuteCardState, to: CuteCardState) {
        if (state == from) state = to
    }
}
