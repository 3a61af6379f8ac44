/*
 * User-visible strings for content descriptions and button labels, with English defaults; the
 * tests replace them to check that a localised label shows.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable

@Immutable
data class CuteCardLabels(
    val cardFrontContentDescription: String = "Word card",
    val cardBackContentDescription: String = "Word details",
    val audioButtonLabel: String = "Listen",
    val dismissButtonLabel: String = "Don't know",
    val unflipButtonLabel: String = "Flip back"
)
