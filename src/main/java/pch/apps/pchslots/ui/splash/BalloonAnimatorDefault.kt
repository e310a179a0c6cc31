/*
 * A callback that does nothing, the default repeat hook for balloon animators.
 */
package pch.apps.pchslots.ui.splash

object BalloonAnimatorDefault: () -> Unit {
    override fun invoke() {

    }
}
