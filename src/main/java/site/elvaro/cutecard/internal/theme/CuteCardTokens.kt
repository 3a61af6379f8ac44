/*
 * Dp and sp values grouped by the part of the card they size. Only CardAspectRatio is const, since
 * it is a plain Float and serves as CuteCardStyle's default.
 */
package site.elvaro.cutecard.internal.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes, spacings and type sizes shared by the card's styles and layout, for a phone-sized card.
 */
internal object CuteCardTokens {
    // Card
    val CardCornerRadius = 20.dp
    val CardElevation = 8.dp
    // Width over height: a portrait card.
    const val CardAspectRatio = 0.7f
    val cardHorizontalPadding = 24.dp
    val cardContentPadding = 24.dp

    // Text
    val WordTextSize = 32.sp
    val WordTextMinSize = 18.sp
    val PhoneticsTextSize = 15.sp
    val WordClassTextSize = 12.sp
    val LanguagePillTextSize = 10.sp

    // Pills
    val WordClassPillCornerRadius = 6.dp
    val wordClassPillPaddingHorizontal = 8.dp
    val wordClassPillPaddingVertical = 2.dp
    val LanguagePillPaddingHorizontal = 8.dp
    val LanguagePillPaddingVertical = 3.dp
    /**
     * This 16 dp value is separate from the pill's own inner padding of 8 by 3 dp.
     */
    val LanguagePillPadding = 16.dp

    // Audio button
    val AudioButtonCornerRadius = 20.dp
    /**
     * The idle and playing stroke widths differ, 1.5 dp against 2 dp, so a playing icon draws
     * heavier lines.
     */
    val AudioIconIdleStrokeWidth = 1.5.dp
    val AudioIconPlayingStrokeWidth = 2.dp
    val audioIconSize = 18.dp
    val audioButtonPaddingHorizontal = 14.dp
    val audioButtonPaddingVertical = 8.dp

    // Ghost cards
    val ghostCard2Elevation = 6.dp
    /**
     * The third ghost sits twice as far down as the second, 20 dp against 10 dp, and has more
     * elevation, so the stack fans downward.
     */
    val ghostCard2OffsetY = 10.dp
    val ghostCard3Elevation = 10.dp
    val ghostCard3OffsetY = 20.dp

    // Unflip and dismiss buttons
    val unflipButtonTapSize = 48.dp
    val unflipIconSize = 24.dp
    val unflipIconStrokeWidth = 2.dp
    val unflipButtonBottomPadding = 8.dp
    val dismissButtonTopPadding = 32.dp
    val dismissButtonPaddingHorizontal = 20.dp
    val dismissButtonPaddingVertical = 10.dp
}
