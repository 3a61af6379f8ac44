/*
 * A desktop Compose entry point for trying the card by hand: application opens one window and ends
 * the process when that window is closed.
 */
package site.elvaro.cutecard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState

/** Opens one window with a card and prints what its callbacks report. */
fun main() = application {
    Window(
        onCloseRequest = ::exitApplication,
        title = "CuteCard example",
        state = rememberWindowState(width = 420.dp, height = 760.dp),
    ) {
        // The Box fills the 420 by 760 dp window less 24 dp at top and bottom, and pins the card
        // to the top centre.
        Box(Modifier.fillMaxSize().padding(vertical = 24.dp), contentAlignment = Alignment.TopCenter) {
            // Each callback prints one line, so the console shows the order. The tests show a tap
            // on the back reports flipped back before known.
            CuteCard(
                content = CuteCardContent(
                    word = "serendipity",
                    translation = "glücklicher Zufall",
                    sourceLanguage = "en",
                    phonetics = "/ˌser.ənˈdɪp.ə.ti/",
                    wordClass = "noun",
                ),
                remainingCards = 5,
                onAudioRequested = { println("audio requested") },
                onFlipped = { println("flipped") },
                onFlippedBack = { println("flipped back") },
                onKnown = { println("known") },
                onUnknown = { println("unknown") },
            )
        }
    }
}
