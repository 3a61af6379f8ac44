/*
 * Compose UI tests that drive a CuteCard on a test clock. They tap nodes found by text or content
 * description and record each callback by name in one shared list. They check the order of those
 * calls, which face shows, and pixel colours sampled from captured images. Many tests stop
 * automatic clock advance so that taps land at exact moments of a turn or an exit.
 */
package site.elvaro.cutecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class CuteCardTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Every field is set, so the back shows phonetics and a word class, and the front shows a
     * language pill.
     */
    private val content = CuteCardContent(
        word = "apple",
        translation = "Apfel",
        sourceLanguage = "en",
        phonetics = "/ˈæp.əl/",
        wordClass = "noun",
    )
    /**
     * Callbacks append in the order they fire, so each assertion checks which ones ran and in what
     * sequence.
     */
    private val calls = mutableListOf<String>()
    /**
     * Matches nodes marked HideFromAccessibility; the tests use it to see whether the dismiss and
     * unflip buttons are hidden from screen readers.
     */
    private val hidden = SemanticsMatcher.keyIsDefined(SemanticsProperties.HideFromAccessibility)

    /**
     * Composes one card whose callbacks append to calls. style and forceFlipped are lambdas read
     * during composition, so a test can change state they read and the card recomposes without a
     * new setContent.
     */
    private fun show(
        config: CuteCardConfig = CuteCardConfig(),
        style: @Composable () -> CuteCardStyle = { CuteCardDefaults.style() },
        labels: CuteCardLabels = CuteCardLabels(),
        forceFlipped: () -> Boolean? = { null },
        cardActionsEnabled: Boolean = true,
    ) {
        rule.setContent {
            CuteCard(
                content = content, config = config, style = style(), labels = labels,
                forceFlipped = forceFlipped(), cardActionsEnabled = cardActionsEnabled,
                onAudioRequested = { calls += "audio" }, onFlipped = { calls += "flipped" },
                onFlippedBack = { calls += "flippedBack" }, onKnown = { calls += "known" },
                onUnknown = { calls += "unknown" }, modifier = Modifier.width(360.dp),
            )
        }
    }

    /**
     * Taps the word, then moves the clock past the turn and the settle, leaving the card on its
     * back.
     */
    private fun flip() {
        rule.onNodeWithText("apple").performClick()
        settle()
    }

    // The settle wait is a plain delay, which only the test clock moves on.
    private fun settle() {
        // 3000 ms is longer than the default 400 plus 250, and longer than the 2000 ms lock that
        // one test sets.
        rule.mainClock.advanceTimeBy(3_000)
        rule.waitForIdle()
    }

    // Top right of the card, inside its rounded corner and away from the pill and the word.
    private fun cardColor(description: String): Color =
        rule.onNodeWithContentDescription(description).captureToImage().toPixelMap().let { it[it.width - 30, 30] }

    @Test
    fun showsWordLanguagePillAndGhostCardsForTheRemainingCount() {
        // Snapshot state, so changing either value below recomposes the content already shown.
        var remaining by mutableStateOf<Int?>(null)
        var word by mutableStateOf(content)
        rule.setContent {
            val style = CuteCardDefaults.style().copy(ghostCardBackgroundColor = Color.Red)
            CuteCard(word, style = style, remainingCards = remaining, onKnown = {}, onUnknown = {},
                modifier = Modifier.width(360.dp))
        }
        rule.onNodeWithText("apple").assertIsDisplayed()
        rule.onNodeWithText("EN").assertIsDisplayed()
        // Red rows of the ghost cards that show below the top card, down the middle column.
        fun ghostRows(): Int {
            val pixels = rule.onRoot().captureToImage().toPixelMap()
            return (0 until pixels.height).count { y ->
                pixels[pixels.width / 2, y].let { it.red > 0.6f && it.green < 0.5f }
            }
        }
        // This count is taken with remaining at null, and the test later expects 3 to give the
        // same count. So null and 3 draw two ghosts, 2 draws fewer, and 1 draws none.
        val two = ghostRows()
        remaining = 2
        val one = ghostRows()
        remaining = 1
        assertEquals(0, ghostRows())
        assertTrue("two ghosts $two, one $one", two > one && one > 0)
        remaining = 3
        assertEquals(two, ghostRows())
        // A new word after a flip starts at the front.
        flip()
        // copy changes the word and clears sourceLanguage, so key sees new content and the EN pill
        // must go with the old card.
        word = content.copy(word = "pear", sourceLanguage = null)
        rule.onNodeWithText("pear").assertIsDisplayed()
        rule.onNodeWithText("EN").assertDoesNotExist()
    }

    @Test
    fun tapFlipsToTheDetailsIgnoringTapsWhileItTurns() {
        // A 2000 ms lock makes Settling long enough for a tap to land inside it.
        show(config = CuteCardConfig(settledLockDurationMs = 2_000))
        // At the front the dismiss button is present but hidden from screen readers.
        rule.onNodeWithText("Don't know").onParent().assert(hidden)
        // The faded dismiss button stays tappable at Front, and changes nothing there.
        rule.onNodeWithText("Don't know").performClick()
        rule.onNodeWithText("Apfel").assertDoesNotExist()
        // With autoAdvance off, time moves only through advanceTimeBy, so each tap lands at a
        // known point.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("apple").performClick()
        rule.mainClock.advanceTimeBy(200)
        // At 200 ms the 400 ms turn is still running, so this tap falls in Flipping.
        rule.onNodeWithText("Apfel").performClick()
        rule.mainClock.advanceTimeBy(400)
        // At 600 ms the turn has ended, and the card sits inside its 2000 ms Settling, so this tap
        // is dropped too.
        rule.onNodeWithText("Apfel").performClick()
        rule.mainClock.autoAdvance = true
        settle()
        // Only the one flip is reported; neither dropped tap marked the card known.
        assertEquals(listOf("flipped"), calls)
        rule.onNodeWithText("apple").assertDoesNotExist()
        for (text in listOf("Apfel", "/ˈæp.əl/", "noun", "Listen")) rule.onNodeWithText(text).assertIsDisplayed()
        // On the back, the dismiss and unflip buttons are exposed to screen readers.
        rule.onNodeWithText("Don't know").assertIsDisplayed().onParent().assert(!hidden)
        rule.onNodeWithContentDescription("Flip back").onParent().assert(!hidden)
    }

    @Test
    fun forceFlippedFlipsAndUnflipsFromOutside() {
        var force by mutableStateOf<Boolean?>(null)
        // force is read through the lambda passed to show, so setting it reaches the card that is
        // already shown.
        show(forceFlipped = { force })
        force = true
        settle()
        rule.onNodeWithText("Apfel").assertIsDisplayed()
        // false unflips from the back; autoAdvance is on, so waitForIdle runs the turn to its end.
        force = false
        rule.waitForIdle()
        rule.onNodeWithText("apple").assertIsDisplayed()
        rule.onNodeWithText("Apfel").assertDoesNotExist()
    }

    @Test
    fun unflipButtonTurnsTheCardBack() {
        show()
        flip()
        rule.onNodeWithContentDescription("Flip back").performClick()
        settle()
        rule.onNodeWithText("apple").assertIsDisplayed()
        rule.onNodeWithText("Apfel").assertDoesNotExist()
        flip()
        // The unflip reports no flippedBack; only the two flips are recorded.
        assertEquals(listOf("flipped", "flipped"), calls)
    }

    @Test
    fun unflipSlotTakesTheCallersOwnOrNone() {
        // A caller's own slot, whose text calls onUnflip on click. Setting it to null later
        // removes the slot entirely, default button included.
        var slot by mutableStateOf<(@Composable (() -> Unit) -> Unit)?>({ onUnflip ->
            Text("Undo", Modifier.clickable(onClick = onUnflip))
        })
        rule.setContent {
            CuteCard(content, onKnown = {}, onUnknown = {}, unflipButton = slot, modifier = Modifier.width(360.dp))
        }
        flip()
        rule.onNodeWithText("Undo").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("apple").assertIsDisplayed()
        slot = null
        rule.onNodeWithContentDescription("Flip back").assertDoesNotExist()
        rule.onNodeWithText("Undo").assertDoesNotExist()
    }

    @Test
    fun tapOnTheBackMarksKnownAndTheCardLeaves() {
        show()
        flip()
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Apfel").performClick()
        // Two frames let the tap reach composition but are far short of the 350 ms exit.
        rule.mainClock.advanceTimeByFrame()
        rule.mainClock.advanceTimeByFrame()
        // flippedBack is already reported while known waits for the exit animation to end.
        assertEquals(listOf("flipped", "flippedBack"), calls)
        rule.mainClock.autoAdvance = true
        rule.waitForIdle()
        assertEquals(listOf("flipped", "flippedBack", "known"), calls)
        rule.onNodeWithText("Apfel").assertDoesNotExist()
        rule.onNodeWithText("apple").assertDoesNotExist()
    }

    @Test
    fun dismissButtonMarksUnknownWithTheCallersOwnButton() {
        rule.setContent {
            CuteCard(
                content, onFlipped = { calls += "flipped" }, onKnown = {}, onUnknown = { calls += "unknown" },
                dismissButton = { onDismiss -> Text("Skip", Modifier.clickable(onClick = onDismiss)) },
                modifier = Modifier.width(360.dp),
            )
        }
        flip()
        // The custom Skip slot receives the same onDismiss the default button would, and it marks
        // the card unknown.
        rule.onNodeWithText("Skip").performClick()
        rule.waitForIdle()
        assertEquals(listOf("flipped", "unknown"), calls)
        rule.onNodeWithText("Apfel").assertDoesNotExist()
    }

    @Test
    fun audioButtonOfTheShownFaceRequestsAudioAndShowsPlaying() {
        // Two plain, distinct colours, so one pixel shows which container colour is drawn.
        val idle = Color.Blue
        val playing = Color.Green
        var isPlaying by mutableStateOf(false)
        rule.setContent {
            val base = CuteCardDefaults.style()
            val style = base.copy(audioButtonStyle = base.audioButtonStyle.copy(
                idleContainerColor = idle, playingContainerColor = playing))
            CuteCard(content, style = style, isPlaying = isPlaying, forceFlipped = true,
                onAudioRequested = { calls += "audio" }, onKnown = {}, onUnknown = {},
                modifier = Modifier.width(360.dp))
        }
        // forceFlipped true starts the flip at once; settle brings the card to its back, where
        // this audio button can be tapped.
        settle()
        // Samples 4 px in from the left at mid-height, on the container colour rather than the
        // icon or the label.
        fun buttonColor() = rule.onNodeWithText("Listen").captureToImage().toPixelMap().let { it[4, it.height / 2] }
        assertEquals(idle, buttonColor())
        isPlaying = true
        // Changing isPlaying alone switches the colour; no click is needed.
        assertEquals(playing, buttonColor())
        rule.onNodeWithText("Listen").performClick()
        assertEquals(listOf("audio"), calls)
    }

    @Test
    fun translationFirstShowsDetailsBeforeTheWord() {
        // With the translation first, the face holding the translation and audio button shows at
        // the start, and the word waits on the other face.
        show(config = CuteCardConfig(frontSide = CardFrontSide.Translation))
        rule.onNodeWithText("apple").assertDoesNotExist()
        // The audio button works at the front in this mode because its face is the one being
        // shown.
        rule.onNodeWithText("Listen").performClick()
        assertEquals(listOf("audio"), calls)
        rule.onNodeWithText("Apfel").performClick()
        settle()
        rule.onNodeWithText("apple").assertIsDisplayed()
        rule.onNodeWithText("Apfel").assertDoesNotExist()
        assertEquals(listOf("audio", "flipped"), calls)
    }

    @Test
    fun stylesLabelsAndTimingsTakeEffect() {
        var dark by mutableStateOf(false)
        show(
            style = { if (dark) CuteCardDefaults.darkStyle() else CuteCardDefaults.style() },
            labels = CuteCardLabels(cardFrontContentDescription = "Karte", dismissButtonLabel = "Weiß nicht"),
            config = CuteCardConfig(flipDurationMs = 2000L),
        )
        // Sampled 30 px in from the top right. The default style and the dark style must each give
        // exactly the expected colour, and switching dark recomposes through the style lambda.
        assertEquals(Color(0xFFFAFAF8), cardColor("Karte"))
        dark = true
        assertEquals(Color(0xFF1E1E1E), cardColor("Karte"))
        rule.onNodeWithText("Weiß nicht").assertExists()
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("apple").performClick()
        // With flipDurationMs at 2000, the test expects the word still to show at 700 ms and the
        // translation to show by 2700 ms.
        rule.mainClock.advanceTimeBy(700)
        rule.onNodeWithText("apple").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(2000)
        rule.onNodeWithText("Apfel").assertIsDisplayed()
    }

    @Test
    fun disabledActionsIgnoreEveryTap() {
        // forceFlipped still works with actions disabled, so the card reaches its back and reports
        // flipped.
        show(cardActionsEnabled = false, forceFlipped = { true })
        settle()
        rule.onNodeWithText("Apfel").performClick()
        rule.onNodeWithText("Don't know").performClick()
        rule.onNodeWithContentDescription("Flip back").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Apfel").assertIsDisplayed()
        // None of the three taps left a call or moved the card off its back.
        assertEquals(listOf("flipped"), calls)
    }
}
