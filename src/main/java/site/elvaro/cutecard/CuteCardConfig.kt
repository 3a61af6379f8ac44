/*
 * Card timings in milliseconds, plus which side faces first; the flip and exit durations reach
 * tween as Int.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable

@Immutable
data class CuteCardConfig(
    val frontSide: CardFrontSide = CardFrontSide.Word,
    val flipDurationMs: Long = 400L,
    val settledLockDurationMs: Long = 250L,
    val exitDurationMs: Long = 350L
)
