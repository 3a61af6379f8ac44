/*
 * Chooses whether a card's front shows the word or its translation.
 */
package site.elvaro.cutecard

enum class CardFrontSide { Word, Translation }
