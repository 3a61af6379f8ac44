package site.elvaro.cutecard.internal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import site.elvaro.cutecard.CuteCardLabels
import site.elvaro.cutecard.DismissButtonStyle
import site.elvaro.cutecard.internal.theme.CuteCardTokens

/**
 * Internal dismiss action.
 *
 * The label is rendered as a centered [Text] inside a clipped, bounded-ripple
 * clickable area with a minimum touch target of 48dp per side. The dismiss
 * label is exposed to assistive technologies as a button via `Role.Button`
 * semantics.
 */
@Composable
fun DismissButton(
    onClick: () -> Unit,
    style: DismissButtonStyle,
    labels: CuteCardLabels,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same source survives recomposition; a fresh instance each pass would drop
    // an in-progress press and cut the ripple short.
    val interactionSource = remember { MutableInteractionSource() }
    // sizeIn comes before clip and clickable, so the 48dp floor applies to the touch area. Padding
    // comes after clickable, so it lies inside that area and also counts as touchable.
    Box(
        modifier =
            modifier
                .sizeIn(
                    minWidth = 48.dp,
                    minHeight = 48.dp,
                ).clip(style.shape)
                // Clipped to its shape first so the bounded ripple cannot
                // bleed past the button's outline.
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = true),
                    onClick = onClick,
                ).semantics { role = Role.Button }
                .padding(
                    horizontal = CuteCardTokens.dismissButtonPaddingHorizontal,
                    vertical = CuteCardTokens.dismissButtonPaddingVertical,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // contentAlignment centers the text block; TextAlign.Center also centers each line when a
        // long label wraps.
        Text(
            text = labels.dismissButtonLabel,
            style = style.textStyle,
            color = style.contentColor,
            textAlign = TextAlign.Center,
        )
    }
}
