/*
 * Builds the card's default settings and its two visual themes. config and labels return objects
 * made only from their constructors' defaults, while style assembles every color, text style,
 * shape and sub-style for the light theme from CuteCardTokens sizes and fixed colors. darkStyle
 * calls style first and then replaces only colors through copy, so sizes, shapes, typography and
 * shadow settings stay the same in both themes. Both theme functions are composable and build new
 * objects on each call, since nothing here remembers them.
 */
package site.elvaro.cutecard

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak

import site.elvaro.cutecard.internal.theme.CuteCardTokens

/**
 * Default configurations and styles for the cute card component.
 *
 * This object provides pre-configured settings and styles that can be used as starting points
 * or directly applied to the card.
 */
object CuteCardDefaults {
    /**
     * Creates a default [CuteCardConfig] with default values.
     *
     * @return A [CuteCardConfig] instance with default settings.
     */
    fun config(): CuteCardConfig {
        // Every field takes its constructor default, so changing the defaults in CuteCardConfig
        // changes what this returns.
        return CuteCardConfig()
    }

    /**
     * Creates a default [CuteCardLabels] with default values.
     *
     * @return A [CuteCardLabels] instance with default labels.
     */
    fun labels(): CuteCardLabels {
        return CuteCardLabels()
    }

    /**
     * Provides the default light theme style for the card.
     *
     * @return A [CuteCardStyle] configured with the default light theme colors and typography.
     */
    @Composable
    fun style(): CuteCardStyle {
        // Corner radius and elevation come from shared tokens, so editing CuteCardTokens reshapes
        // the card in both themes.
        val shape = RoundedCornerShape(CuteCardTokens.CardCornerRadius)
        val elevation = CuteCardTokens.CardElevation
        val background = Color(0xFFFAFAF8)
        val ghostBackground = Color(0xFFF0F0EE)
        // This border color is reused as the word class pill's border below, so the card edge and
        // the pill outline stay in step.
        val border = Color(0x1A000000)

        // LineBreak.Heading together with automatic hyphens lets a long word wrap in balanced
        // lines, and wordMinSize below is passed on as wordAutoSizeMinFontSize.
        val wordTextStyle = TextStyle(
            fontSize = CuteCardTokens.WordTextSize,
            fontWeight = FontWeight.Medium,
            lineBreak = LineBreak.Heading,
            hyphens = Hyphens.Auto
        )
        val wordColor = Color(0xFF1A1A1A)
        val wordMinSize = CuteCardTokens.WordTextMinSize

        val phoneticStyle = TextStyle(
            fontSize = CuteCardTokens.PhoneticsTextSize,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Italic
        )
        // phoneticsColor also serves as the neutral color for the pill text, the idle audio icon
        // and content, the dismiss button and the language pill, so one edit recolors all of them.
        val phoneticsColor = Color(0xFF888888)

        // Letter spacing scales with the font size token through TextUnit times Float; for
        // example, a 12.sp token would give 0.48.sp.
        val wordClassStyle = TextStyle(
            fontSize = CuteCardTokens.WordClassTextSize,
            fontWeight = FontWeight.Normal,
            letterSpacing = CuteCardTokens.WordClassTextSize * 0.04f
        )
        val wordClassPillStyle = WordClassPillStyle(
            textStyle = wordClassStyle,
            textColor = phoneticsColor,
            backgroundColor = Color(0x0F000000),
            borderColor = border,
            shape = RoundedCornerShape(CuteCardTokens.WordClassPillCornerRadius)
        )

        // The playing icon and playing content share one color, and the playing container uses its
        // own color, so the idle and playing states differ in icon color, content color, container
        // color and stroke width.
        val audioButtonStyle = AudioButtonStyle(
            idleIconColor = phoneticsColor,
            playingIconColor = Color(0xFF1D9E75),
            idleStrokeWidth = CuteCardTokens.AudioIconIdleStrokeWidth,
            playingStrokeWidth = CuteCardTokens.AudioIconPlayingStrokeWidth,
            idleContainerColor = Color(0x0F000000),
            playingContainerColor = Color(0x1A1D9E75),
            idleContentColor = phoneticsColor,
            playingContentColor = Color(0xFF1D9E75),
            shape = RoundedCornerShape(CuteCardTokens.AudioButtonCornerRadius),
            textStyle = TextStyle(
                fontSize = CuteCardTokens.PhoneticsTextSize,
                fontWeight = FontWeight.Normal
            )
        )

        // An Int argument to RoundedCornerShape is a percent, and 50 percent rounds each end fully
        // into a capsule whatever the button's size.
        val dismissButtonStyle = DismissButtonStyle(
            contentColor = phoneticsColor,
            textStyle = TextStyle(
                fontSize = CuteCardTokens.PhoneticsTextSize,
                fontWeight = FontWeight.Normal
            ),
            shape = RoundedCornerShape(50)
        )

        // The language pill reuses the word class pill's corner radius token, and its letter
        // spacing is a tenth of its font size.
        val languagePillStyle = LanguagePillStyle(
            textStyle = TextStyle(
                fontSize = CuteCardTokens.LanguagePillTextSize,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = CuteCardTokens.LanguagePillTextSize * 0.1f
            ),
            textColor = phoneticsColor,
            backgroundColor = Color(0x0F000000),
            shape = RoundedCornerShape(CuteCardTokens.WordClassPillCornerRadius),
            paddingHorizontal = CuteCardTokens.LanguagePillPaddingHorizontal,
            paddingVertical = CuteCardTokens.LanguagePillPaddingVertical,
            contentPadding = CuteCardTokens.LanguagePillPadding
        )

        // shadowAmbientAlpha is fixed at 0.75f here, and darkStyle does not change it.
        return CuteCardStyle(
            cardShape = shape,
            cardElevation = elevation,
            shadowAmbientAlpha = 0.75f,
            cardBackgroundColor = background,
            ghostCardBackgroundColor = ghostBackground,
            cardBorderColor = border,
            wordTextStyle = wordTextStyle,
            wordTextColor = wordColor,
            wordAutoSizeMinFontSize = wordMinSize,
            phoneticsTextStyle = phoneticStyle,
            phoneticsTextColor = phoneticsColor,
            wordClassPillStyle = wordClassPillStyle,
            audioButtonStyle = audioButtonStyle,
            dismissButtonStyle = dismissButtonStyle,
            languagePillStyle = languagePillStyle
        )
    }

    /**
     * Provides the default dark theme style for the card.
     *
     * @return A [CuteCardStyle] configured with the default dark theme colors and typography.
     */
    @Composable
    fun darkStyle(): CuteCardStyle {
        // Because this starts from the light style, every field not named in the copy below is
        // inherited unchanged, such as shape, elevation, text styles and the playing icon and
        // content colors.
        val base = style()
        val background = Color(0xFF1E1E1E)
        val ghostBackground = Color(0xFF161616)
        val border = Color(0x1AFFFFFF)
        val textColor = Color(0xFFF0EFE9)
        // neutralColor matches the light theme's phoneticsColor, so neutral text keeps the same
        // shade in both themes.
        val neutralColor = Color(0xFF888888)

        // Dark theme specific adjustments
        return base.copy(
            cardBackgroundColor = background,
            ghostCardBackgroundColor = ghostBackground,
            cardBorderColor = border,
            wordTextColor = textColor,
            phoneticsTextColor = neutralColor,
            wordClassPillStyle = base.wordClassPillStyle.copy(
                textColor = neutralColor,
                backgroundColor = Color(0x0FFFFFFF),
                borderColor = border
            ),
            audioButtonStyle = base.audioButtonStyle.copy(
                idleIconColor = neutralColor,
                idleContainerColor = Color(0x0FFFFFFF),
                playingContainerColor = Color(0x1A1D9E75),
                idleContentColor = neutralColor
            ),
            dismissButtonStyle = base.dismissButtonStyle.copy(
                contentColor = Color(0xFF666666)
            ),
            languagePillStyle = base.languagePillStyle.copy(
                backgroundColor = Color(0x0FFFFFFF)
            )
        )
    }
}
