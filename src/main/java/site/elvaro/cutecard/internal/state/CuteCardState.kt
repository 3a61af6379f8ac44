package site.elvaro.cutecard.internal.state

/**
 * Core visual states for the card.
 */
sealed class CuteCardState {
    /**
     * Card is in its resting state.
     *
     * Front content is visible, back content is hidden, and the card may respond to user interaction.
     *
     * No animation is in progress.
     */
    data object Front : CuteCardState()

    /**
     * User has triggered a flip, and the flip animation is in progress.
     *
     * User input is locked while this state is active.
     */
    data object Flipping : CuteCardState()

    /**
     * Card is animating back to its resting state.
     *
     * User input is locked while this state is active.
     */
    data object UnFlipping : CuteCardState()

    /**
     * Card is settling back to idle.
     *
     * Back content stays visible and user input is locked while this state is active.
     */
    data object Settling : CuteCardState()

    /**
     * Card is in its focused state after flipping.
     *
     * Back content is visible and interactive.
     *
     * No animation is in progress.
     */
    data object Back : CuteCardState()

    /**
     * Card is exiting in confirm path.
     */
    data object ExitingConfirm : CuteCardState()

    /**
     * Card is exiting in dismissive path (cancel/exit).
     */
    data object ExitingDismiss : CuteCardState()

    /**
     * Terminal exit phase. Card is no longer visible.
     */
    data object Gone : CuteCardState()
}

/**
 * Only the resting states, Front and Back, accept input; every animating or exited state locks it.
 */
internal val CuteCardState.isInteractionLocked: Boolean
    get() = this is CuteCardState.Flipping ||
            this is CuteCardState.UnFlipping ||
            this is CuteCardState.Settling ||
            this is CuteCardState.ExitingConfirm ||
            this is CuteCardState.ExitingDismiss ||
            this is CuteCardState.Gone

/**
 * Front, Flipping, UnFlipping and Gone hide the back.
 */
internal val CuteCardState.isBackVisible: Boolean
    get() = this is CuteCardState.Settling ||
            this is CuteCardState.Back ||
            this is CuteCardState.ExitingConfirm ||
            this is CuteCardState.ExitingDismiss
