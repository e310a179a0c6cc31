package pch.apps.pchslots

import kotlin.system.exitProcess
import org.junit.runner.JUnitCore
import org.junit.runner.Request

/**
 * The start command (`mvn -q test-compile exec:exec@start`): Robolectric builds its sandbox only
 * under its test runner, so this runs [StartDriver] through JUnit.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Request.method(StartDriver::class.java, "run"))
        for (failure in result.failures) {
            // Each failure's trace goes to stderr before the process exits.
            System.err.println(failure.trace)
        }
        // Exit code 0 only when run passed, so a script can check the result.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
