/*
 * Look of the language pill: text, colours, shape and three padding values. The tests expect the
 * pill to show sourceLanguage in upper case, so "en" shows as "EN".
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Immutable
data class LanguagePillStyle(
    val textStyle: TextStyle,
    val textColor: Color,
    val backgroundColor: Color,
    val shape: Shape,
    val paddingHorizontal: Dp,
    val paddingVertical: Dp,
    val contentPadding: Dp
)
