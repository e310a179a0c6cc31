// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the calls that an ad's web page makes through JsBridge.
package app.jsbridge

interface AdJsListener {
    fun abort(context: String)
    fun adDidComplete()
    fun closeAd()
    fun endOMSession()
    fun pageReady()
    fun payoutComplete()
    fun presentDialog(presentDialogJsonString: String)
    fun setClosable(closable: Boolean)
    fun setRecoveryPostParameters(params: String)
    fun setTrampoline(trampoline: String)
    fun startOMSession(sessionData: String)
    fun startWebtraffic(webTrafficJsonString: String)
}
