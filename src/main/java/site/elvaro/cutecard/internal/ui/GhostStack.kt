/*
 * Draws up to two decorative cards behind a main card to suggest a stack. GhostStack picks how
 * many layers to show from ghostCount and gives each one a width scale, an elevation token, a
 * vertical offset and an alpha. GhostCard turns those values into a sized box with a drop shadow
 * and a tinted, bordered face. The shape, aspect ratio and colors all come from the shared
 * CuteCardStyle.
 */
package site.elvaro.cutecard.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import site.elvaro.cutecard.CuteCardStyle
import site.elvaro.cutecard.internal.theme.CuteCardTokens

/** 下面两层幽灵卡：比主卡更窄、更后退、带阴影 + 透明度。无交互。 */
@Composable
internal fun GhostStack(
    style: CuteCardStyle,
    ghostCount: Int,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // This card is drawn first so it sits beneath the nearer one. A ghostCount of 2 or more
        // gives both layers, 1 gives only the 0.95 layer, and 0 or less leaves an empty Box.
        if (ghostCount >= 2) {
            GhostCard(
                scale = 0.9f,
                elevation = CuteCardTokens.ghostCard3Elevation,
                offsetY = CuteCardTokens.ghostCard3OffsetY,
                alpha = 0.65f,
                style = style,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
        // Both cards align to the bottom center, so only their widths, offsets and shadows set
        // them apart.
        if (ghostCount >= 1) {
            GhostCard(
                scale = 0.95f,
                elevation = CuteCardTokens.ghostCard2Elevation,
                offsetY = CuteCardTokens.ghostCard2OffsetY,
                alpha = 0.85f,
                style = style,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * The shadow is derived from elevation: its radius is 1.6 times elevation, its downward offset is
 * 0.35 times, and its alpha is 18% of the card alpha. For example, 10.dp with alpha 0.85 gives
 * radius 16.dp, offset 3.5.dp and shadow alpha 0.153.
 */
@Composable
private fun GhostCard(
    scale: Float,
    elevation: Dp,
    offsetY: Dp,
    alpha: Float,
    style: CuteCardStyle,
    modifier: Modifier = Modifier,
) {
    val cardShape = style.cardShape
    // The offset comes before dropShadow, so the card and its shadow move together without
    // changing the space the card takes in layout.
    Box(
        modifier = modifier
            .fillMaxWidth(scale)
            .aspectRatio(style.cardAspectRatio)
            .offset(y = offsetY)
            .dropShadow(
                shape = cardShape,
                shadow = Shadow(
                    radius = elevation * 1.6f,
                    color = Color.Black,
                    spread = 0.dp,
                    offset = DpOffset(0.dp, elevation * 0.35f),
                    alpha = alpha * 0.18f,
                ),
            ),
    ) {
        // The inner Box fills the outer one, so alpha fades only the face and not the outer
        // shadow. That is why the shadow alpha is scaled separately.
        Box(
            modifier = Modifier
                .matchParentSize()
                .alpha(alpha)
                .clip(cardShape)
                .background(style.ghostCardBackgroundColor)
                .border(0.5.dp, style.cardBorderColor, cardShape),
        )
    }
}
