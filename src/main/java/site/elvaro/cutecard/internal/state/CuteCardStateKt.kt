@file:JvmName("CuteCardStateKt")

package site.elvaro.cutecard.internal.state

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
