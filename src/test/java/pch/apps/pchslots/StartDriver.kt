package pch.apps.pchslots

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's run (not a test: the start command runs it through [Start]): starts the
 * stand-in server, launches the app from its launcher intent and prints the splash, then the
 * first screen that MainActivity shows after it, each with the activity stack.
 */
@RunWith(RobolectricTestRunner::class)
class StartDriver {

    @Test
    fun run() {
        val coldStart = ColdStart()
        val origin = coldStart.startServer()
        println("Stand-in server: $origin")
        try {
            val main = coldStart.launch()
            println("MainActivity shows its splash:")
            // splashScreen already ends in a newline, hence print rather than println.
            print(coldStart.splashScreen ?: "  (no splash seen)\n")
            println("MainActivity shows ${coldStart.firstScreenTag(main)} after the splash.")
            print(coldStart.describe())
        } finally {
            // In finally, so a failed launch still stops the server and destroys its activities.
            coldStart.stopServer()
        }
    }
}
