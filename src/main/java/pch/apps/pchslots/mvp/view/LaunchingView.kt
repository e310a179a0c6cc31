/*
 * Gives a presenter one call that makes its view start launching.
 */
package pch.apps.pchslots.mvp.view

interface LaunchingView: View {
    fun startLaunch()
}
