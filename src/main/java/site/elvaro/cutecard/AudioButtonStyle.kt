/*
 * Holds an audio button's look: shape, text style, and paired idle and playing colors and stroke
 * widths.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Immutable lets Compose skip recomposition when an equal style is passed again.
 */
@Immutable
data class AudioButtonStyle(
    val idleIconColor: Color,
    val playingIconColor: Color,
    val idleStrokeWidth: Dp,
    val playingStrokeWidth: Dp,
    val idleContainerColor: Color,
    val playingContainerColor: Color,
    val idleContentColor: Color,
    val playingContentColor: Color,
    val shape: Shape,
    val textStyle: TextStyle
)
