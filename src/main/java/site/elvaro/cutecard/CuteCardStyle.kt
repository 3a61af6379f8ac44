/*
 * Colours, shapes, text styles and sizes for every part of the card, with the pill and button
 * styles nested inside. Only cardAspectRatio has a default, so callers start from
 * CuteCardDefaults.style() or darkStyle() and change fields with copy, as the tests do.
 * wordAutoSizeMinFontSize is the floor of the step-based auto-size, whose ceiling is
 * wordTextStyle.fontSize.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import site.elvaro.cutecard.internal.theme.CuteCardTokens

@Immutable
data class CuteCardStyle(
    val cardShape: Shape,
    val cardElevation: Dp,
    val shadowAmbientAlpha: Float,
    val cardBackgroundColor: Color,
    val ghostCardBackgroundColor: Color,
    val cardBorderColor: Color,
    val wordTextStyle: TextStyle,
    val wordTextColor: Color,
    val wordAutoSizeMinFontSize: TextUnit,
    val phoneticsTextStyle: TextStyle,
    val phoneticsTextColor: Color,
    val wordClassPillStyle: WordClassPillStyle,
    val audioButtonStyle: AudioButtonStyle,
    val dismissButtonStyle: DismissButtonStyle,
    val languagePillStyle: LanguagePillStyle,
    val cardAspectRatio: Float = CuteCardTokens.CardAspectRatio
)
