/*
 * Draws the front face of a card: one word centered horizontally that shrinks to fit, plus an
 * optional uppercase language pill pinned to the top-left corner. CardFront stacks the word column
 * and the pill in one Box, taking colors and text styles from CuteCardStyle and spacing from
 * CuteCardTokens. LanguagePill and WordClassPill are small rounded labels; WordClassPill adds a
 * thin border and takes its padding from tokens rather than from its style.
 */
package site.elvaro.cutecard.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale
import site.elvaro.cutecard.CuteCardContent
import site.elvaro.cutecard.CuteCardLabels
import site.elvaro.cutecard.CuteCardStyle
import site.elvaro.cutecard.LanguagePillStyle
import site.elvaro.cutecard.internal.theme.CuteCardTokens

@Composable
internal fun CardFront(
    content: CuteCardContent,
    style: CuteCardStyle,
    labels: CuteCardLabels,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(CuteCardTokens.cardContentPadding)
                .semantics {
                    // The description is set on the column only; the pill is a sibling in the Box
                    // and lies outside it.
                    contentDescription = labels.cardFrontContentDescription
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 0.4 and 0.6 weights split the spare height so the word sits above center: with
            // 100dp free, 40dp goes above the word and 60dp below.
            Spacer(modifier = Modifier.weight(0.4f))
            // Autosize steps the font down from the style's own size toward the minimum; if three
            // lines still cannot hold the word at the minimum, the end is ellipsized.
            Text(
                text = content.word,
                style = style.wordTextStyle,
                color = style.wordTextColor,
                textAlign = TextAlign.Center,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = style.wordAutoSizeMinFontSize,
                    maxFontSize = style.wordTextStyle.fontSize,
                ),
            )
            Spacer(modifier = Modifier.weight(0.6f))
        }

        // The pill is drawn only when a source language is set, and it comes after the column so
        // it paints on top of it.
        content.sourceLanguage?.let { sourceLanguage ->
            LanguagePill(
                language = sourceLanguage,
                style = style.languagePillStyle,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(style.languagePillStyle.contentPadding),
            )
        }
    }
}

@Composable
internal fun LanguagePill(
    language: String,
    style: LanguagePillStyle,
    modifier: Modifier = Modifier,
) {
    // Clipping before the background gives the fill the pill's shape, and the trailing padding
    // becomes inner space around the text.
    Box(
        modifier = modifier
            .clip(style.shape)
            .background(style.backgroundColor)
            .padding(
                horizontal = style.paddingHorizontal,
                vertical = style.paddingVertical,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = language.uppercase(Locale.ROOT),
            style = style.textStyle,
            color = style.textColor,
            maxLines = 1,
        )
    }
}

@Composable
internal fun WordClassPill(
    wordClass: String,
    style: CuteCardStyle,
    modifier: Modifier = Modifier,
) {
    val pillStyle = style.wordClassPillStyle
    Box(
        modifier = modifier
            .clip(pillStyle.shape)
            .background(pillStyle.backgroundColor)
            .border(
                width = 0.5.dp,
                color = pillStyle.borderColor,
                shape = pillStyle.shape,
            )
            .padding(
                horizontal = CuteCardTokens.wordClassPillPaddingHorizontal,
                vertical = CuteCardTokens.wordClassPillPaddingVertical,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = wordClass,
            style = pillStyle.textStyle,
            color = pillStyle.textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
