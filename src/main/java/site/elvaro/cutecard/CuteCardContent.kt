/*
 * One word's data; its data-class equality decides when CuteCard resets to the front.
 */
package site.elvaro.cutecard

import androidx.compose.runtime.Immutable

@Immutable
data class CuteCardContent(
    val word: String,
    val translation: String,
    val sourceLanguage: String? = null,
    val phonetics: String? = null,
    val wordClass: String? = null
)
