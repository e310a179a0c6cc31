/*
 * Events sent from the player view to its presenter; only VideoPaused carries data, the seek
 * position.
 */
package app.video.player

sealed class ViewState {
    object Initialize : ViewState()
    object Exit : ViewState()
    object Back : ViewState()
    object ToggleControls : ViewState()
    data class VideoPaused(val seekPosition: Int) : ViewState()
    object Close : ViewState()
}
