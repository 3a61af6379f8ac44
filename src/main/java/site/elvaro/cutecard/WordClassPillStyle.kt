/*
 * Look of the word-class pill that CardBack places under the translation whenever wordClass is not
 * null.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

@Immutable
data class WordClassPillStyle(
    val textStyle: TextStyle,
    val textColor: Color,
    val backgroundColor: Color,
    val borderColor: Color,
    val shape: Shape
)
