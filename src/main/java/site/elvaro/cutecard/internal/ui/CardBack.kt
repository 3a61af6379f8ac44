/*
 * Builds the card's details face and its audio pill. CardBack lays out a column whose weighted
 * spacers place the translation block above centre and push the audio button to the bottom.
 * AudioButton switches container, icon and text colours between the idle and playing sets of
 * AudioButtonStyle. SpeakerIcon draws a speaker with paths and arcs measured from the canvas
 * width. Nothing here keeps state except the button's remembered interaction source.
 */
package site.elvaro.cutecard.internal.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import site.elvaro.cutecard.AudioButtonStyle
import site.elvaro.cutecard.CuteCardContent
import site.elvaro.cutecard.CuteCardLabels
import site.elvaro.cutecard.CuteCardStyle
import site.elvaro.cutecard.internal.theme.CuteCardTokens

/**
 * The details face: the translation, its phonetics and word class, and the audio button. A null
 * phonetics or word class shows nothing in its place.
 */
@Composable
internal fun CardBack(
    content: CuteCardContent,
    style: CuteCardStyle,
    labels: CuteCardLabels,
    isPlaying: Boolean,
    onAudioRequested: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The description is set on the column itself, so tests and screen readers find the whole face
    // by labels.cardBackContentDescription.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(CuteCardTokens.cardContentPadding)
            .semantics { contentDescription = labels.cardBackContentDescription },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Same weights and auto-size as the word on CardFront.
        Spacer(modifier = Modifier.weight(0.4f))
        // Auto-size steps the font down from wordTextStyle.fontSize towards
        // wordAutoSizeMinFontSize until the text fits. Only text that needs more than three lines
        // at the smallest size is cut with an ellipsis.
        Text(
            text = content.translation,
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
        // The spacer sits inside let, so a missing phonetics line leaves no 8 dp gap behind.
        content.phonetics?.let { phonetics ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = phonetics,
                style = style.phoneticsTextStyle,
                color = style.phoneticsTextColor,
                textAlign = TextAlign.Center,
            )
        }
        content.wordClass?.let { wordClass ->
            Spacer(modifier = Modifier.height(12.dp))
            WordClassPill(wordClass = wordClass, style = style)
        }
        // The two weights split the leftover height 0.4 to 0.6. With 500 px left over, 200 go
        // above the translation and 300 between the details and the audio button.
        Spacer(modifier = Modifier.weight(0.6f))
        // The button is shown even when onAudioRequested is null; it is then drawn but not
        // clickable.
        AudioButton(
            label = labels.audioButtonLabel,
            style = style.audioButtonStyle,
            isPlaying = isPlaying,
            onClick = onAudioRequested,
        )
    }
}

/** A pill with a speaker icon and the label, in the playing set while [isPlaying]. */
@Composable
private fun AudioButton(
    label: String,
    style: AudioButtonStyle,
    isPlaying: Boolean,
    onClick: (() -> Unit)?,
) {
    // clip comes before background so the colour fills only the shape, and before clickable so the
    // bounded ripple follows the shape too. Because padding comes after clickable, the padded area
    // is part of the tap target.
    Row(
        modifier = Modifier
            .clip(style.shape)
            .background(if (isPlaying) style.playingContainerColor else style.idleContainerColor)
            // The face that is not being shown gets no callback, so its button does nothing.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                enabled = onClick != null,
                role = Role.Button,
            ) { onClick?.invoke() }
            .padding(
                horizontal = CuteCardTokens.audioButtonPaddingHorizontal,
                vertical = CuteCardTokens.audioButtonPaddingVertical,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both tint and stroke width follow isPlaying, so the playing icon differs in weight as
        // well as colour.
        SpeakerIcon(
            tint = if (isPlaying) style.playingIconColor else style.idleIconColor,
            strokeWidthDp = if (isPlaying) style.playingStrokeWidth else style.idleStrokeWidth,
            modifier = Modifier.size(CuteCardTokens.audioIconSize),
        )
        // One line at most, so a long label cannot make the pill taller.
        Text(
            text = label,
            style = style.textStyle,
            color = if (isPlaying) style.playingContentColor else style.idleContentColor,
            maxLines = 1,
        )
    }
}

/** A stroked speaker with two sound waves; like RewindIcon it assumes a square canvas. */
@Composable
private fun SpeakerIcon(tint: Color, strokeWidthDp: Dp, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        // Round caps and joins soften the line ends and the cone's corners.
        val stroke = Stroke(width = strokeWidthDp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
        // With an 18 dp canvas, as audioIconSize gives, the cone's mouth at 0.52 of the width lies
        // about 9.4 dp from the left.
        val w = size.width
        // The outline goes from the back of the box at 0.1w to the cone's base at 0.3w, then out
        // to the mouth at 0.52w, which spans 0.18w to 0.82w, and back. close joins the last point
        // to the first.
        val body = Path().apply {
            moveTo(w * 0.1f, w * 0.38f)
            lineTo(w * 0.3f, w * 0.38f)
            lineTo(w * 0.52f, w * 0.18f)
            lineTo(w * 0.52f, w * 0.82f)
            lineTo(w * 0.3f, w * 0.62f)
            lineTo(w * 0.1f, w * 0.62f)
            close()
        }
        // Drawn as a stroke, so only the outline shows and the button's colour shows through
        // inside.
        drawPath(body, tint, style = stroke)
        // Quarter arcs to the right of the cone, centred on its mouth.
        for (r in listOf(w * 0.2f, w * 0.36f)) {
            // Each arc is centred at (0.52w, 0.5w), the middle of the cone's mouth, and sweeps
            // from -45 to 45 degrees, facing right. The small arc, r = 0.2w, reaches 0.72w; the
            // large one, r = 0.36w, reaches 0.88w.
            drawArc(
                color = tint,
                startAngle = -45f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(w * 0.52f - r, w * 0.5f - r),
                size = Size(r * 2f, r * 2f),
                style = stroke,
            )
        }
    }
}
