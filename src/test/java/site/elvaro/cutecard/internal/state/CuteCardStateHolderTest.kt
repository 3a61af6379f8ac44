/*
 * Checks the card state machine exhaustively by trying every named event in every reachable state.
 * For each state and event pair, a fresh holder replays that state's path from `paths`, fires the
 * event once, and the resulting state is compared with the `moves` table. Any pair missing from
 * the table must leave the state unchanged. After each event, `shouldRunSettleTimer` must be true
 * exactly when the holder sits in Settling.
 */
package site.elvaro.cutecard.internal.state

import org.junit.Assert.assertEquals
import org.junit.Test
import site.elvaro.cutecard.internal.state.CuteCardState.Back
import site.elvaro.cutecard.internal.state.CuteCardState.ExitingConfirm
import site.elvaro.cutecard.internal.state.CuteCardState.ExitingDismiss
import site.elvaro.cutecard.internal.state.CuteCardState.Flipping
import site.elvaro.cutecard.internal.state.CuteCardState.Front
import site.elvaro.cutecard.internal.state.CuteCardState.Gone
import site.elvaro.cutecard.internal.state.CuteCardState.Settling
import site.elvaro.cutecard.internal.state.CuteCardState.UnFlipping

class CuteCardStateHolderTest {
    /**
     * Names map to extension lambdas on the holder, so `paths` and `moves` can refer to events as
     * plain strings and the test can replay them.
     */
    private val events: Map<String, CuteCardStateHolder.() -> Unit> = mapOf(
        "tap" to { onCardTap() },
        "unflip" to { onUnflipTap() },
        "dismiss" to { onDismissTap() },
        "requestFlip" to { requestFlip() },
        "requestUnflip" to { requestUnflip() },
        "flipDone" to { onFlipAnimationFinished() },
        "unflipDone" to { onUnflipAnimationFinished() },
        "settled" to { onSettled() },
        "exitDone" to { onExitAnimationFinished() },
    )

    // The events that lead from Front to each state.
    private val paths = mapOf(
        Front to listOf(),
        Flipping to listOf("tap"),
        Settling to listOf("tap", "flipDone"),
        Back to listOf("tap", "flipDone", "settled"),
        UnFlipping to listOf("tap", "flipDone", "settled", "unflip"),
        ExitingConfirm to listOf("tap", "flipDone", "settled", "tap"),
        ExitingDismiss to listOf("tap", "flipDone", "settled", "dismiss"),
        Gone to listOf("tap", "flipDone", "settled", "tap", "exitDone"),
    )

    /**
     * Every allowed transition is listed here, and any state and event pair left out counts as one
     * that must be ignored.
     */
    private val moves = mapOf(
        (Front to "tap") to Flipping,
        (Front to "requestFlip") to Flipping,
        (Flipping to "flipDone") to Settling,
        (Settling to "settled") to Back,
        (Back to "tap") to ExitingConfirm,
        (Back to "dismiss") to ExitingDismiss,
        (Back to "unflip") to UnFlipping,
        (Back to "requestUnflip") to UnFlipping,
        (UnFlipping to "unflipDone") to Front,
        (ExitingConfirm to "exitDone") to Gone,
        (ExitingDismiss to "exitDone") to Gone,
    )

    @Test
    fun eachEventMovesOnlyFromItsOwnStateAndElsewhereChangesNothing() {
        for ((state, path) in paths) {
            for ((name, event) in events) {
                // A fresh holder for each pair keeps earlier events from leaking into the next
                // case.
                val holder = CuteCardStateHolder()
                path.forEach { events.getValue(it)(holder) }
                // Confirms the path really reached the intended starting state before the event
                // under test is judged.
                assertEquals(state, holder.state)
                holder.event()
                // For example, "dismiss" in Front has no entry, so Front is expected again, while
                // "tap" in Back yields ExitingConfirm.
                assertEquals("$name in $state", moves[state to name] ?: state, holder.state)
                assertEquals(holder.state == Settling, holder.shouldRunSettleTimer)
            }
        }
    }
}
