package pch.apps.libraries.slotcommons.component

/**
 * Events of the earned-token animation: its start, end and cancel, and the three moments a token
 * drops, scrapes and smashes. Every event has an empty default, so a listener overrides only the
 * ones it needs.
 */
interface TokenEarnedAnimationListener {
    fun onEarnedAnimationStart() {}
    fun onEarnedAnimationEnd() {}
    fun onEarnedAnimationCancel() {}
    fun onDrop() {}
    fun onScrape() {}
    fun onSmash() {}
}
