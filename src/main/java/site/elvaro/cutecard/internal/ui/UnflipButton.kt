/*
 * Draws a round, tappable button that shows a counter-clockwise arrow icon and calls onClick when
 * pressed. UnflipButton builds the circular tap target, its ripple and its accessibility
 * semantics, then centres RewindIcon inside it. RewindIcon draws onto a Canvas: first a stroked
 * arc, then a V-shaped arrowhead placed at the arc's end point. The icon's colour comes from the
 * style, and all sizes come from CuteCardTokens.
 */
package site.elvaro.cutecard.internal.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import site.elvaro.cutecard.CuteCardLabels
import site.elvaro.cutecard.DismissButtonStyle
import site.elvaro.cutecard.internal.theme.CuteCardTokens

@Composable
internal fun UnflipButton(
    onClick: () -> Unit,
    style: DismissButtonStyle,
    labels: CuteCardLabels,
    modifier: Modifier = Modifier,
) {
    // The remembered source keeps the same interaction instance across recompositions, so an
    // ongoing press ripple is not lost when the button recomposes.
    val interaction = remember { MutableInteractionSource() }

    // The caller's modifier is applied first. Clipping to CircleShape before clickable keeps the
    // bounded ripple inside the circle rather than the square bounds.
    Box(
        modifier = modifier
            .size(CuteCardTokens.unflipButtonTapSize)
            .clip(CircleShape)
            .clickable(
                interactionSource = interaction,
                indication = ripple(bounded = true),
                onClick = onClick,
            )
            .semantics {
                role = Role.Button
                // Accessibility services announce the button by this text, since the icon itself
                // carries no text.
                contentDescription = labels.unflipButtonLabel
            },
        contentAlignment = Alignment.Center,
    ) {
        // The icon is smaller than the tap area and is centred in it by the Box's
        // contentAlignment.
        RewindIcon(
            tint = style.contentColor,
            strokeWidthDp = CuteCardTokens.unflipIconStrokeWidth,
            modifier = Modifier.size(CuteCardTokens.unflipIconSize),
        )
    }
}

/**
 * Circular counter-clockwise "rewind" arrow — a 300-degree arc with an arrowhead. The arc is
 * stroked directly and the small V-head is a stroked [Path], both with the same paint.
 */
@Composable
private fun RewindIcon(tint: Color, strokeWidthDp: Dp, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val stroke = Paint().apply {
            color = tint
            style = PaintingStyle.Stroke
            strokeWidth = strokeWidthDp.toPx()
            strokeCap = StrokeCap.Round
            strokeJoin = StrokeJoin.Round
        }
        val w = size.width
        val h = size.height
        val cx = w / 2f
        val cy = h / 2f
        // The radius depends on width alone, and height is used only for the vertical centre. For
        // example, a 24px-wide canvas gives r = 8.88px.
        val r = w * 0.37f

        // 300-degree arc, starting at the upper left and sweeping counter-clockwise to the top.
        val startAngle = 210f
        // The arc ends at 210 - 300 = -90 degrees, which is the same point as 270 degrees,
        // directly above the centre at (cx, cy - r).
        val sweep = -300f
        drawContext.canvas.drawArc(
            left = cx - r,
            top = cy - r,
            right = cx + r,
            bottom = cy + r,
            startAngle = startAngle,
            sweepAngle = sweep,
            useCenter = false,
            paint = stroke,
        )

        // Arrowhead at the top end, pointing left along the direction of travel.
        val tipX = cx
        // The tip sits exactly where the arc ends, so the head joins the arc.
        val tipY = cy - r
        val barb = r * 0.5f
        val wingAngle = Math.toRadians(35.0).toFloat()
        val head = Path().apply {
            // Both barbs lie to the right of the tip, one below and one above it, so the V opens
            // rightward. With r = 8.88, barb = 4.44, and the offsets are about 3.64px across and
            // 2.55px up or down.
            moveTo(tipX + barb * kotlin.math.cos(wingAngle), tipY + barb * kotlin.math.sin(wingAngle))
            lineTo(tipX, tipY)
            lineTo(tipX + barb * kotlin.math.cos(wingAngle), tipY - barb * kotlin.math.sin(wingAngle))
        }
        drawContext.canvas.drawPath(head, stroke)
    }
}
