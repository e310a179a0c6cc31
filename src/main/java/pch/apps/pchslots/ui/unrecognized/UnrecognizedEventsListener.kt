package pch.apps.pchslots.ui.unrecognized

/**
 * Implemented by the host activity; the unrecognized fragment forwards begin and sign-in requests
 * to it.
 */
interface UnrecognizedEventsListener {
    /**
     * Callback when the user decides to begin
     */
    fun onBegin()

    /**
     * Callback when the user decides to sign in
     */
    fun onSignIn()
}
