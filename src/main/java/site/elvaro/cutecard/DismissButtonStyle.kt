/*
 * Look of the text buttons beside the card; CuteCard's default dismiss and unflip buttons both
 * take this one style.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

@Immutable
data class DismissButtonStyle(
    val contentColor: Color,
    val textStyle: TextStyle,
    val shape: Shape
)
