package pch.apps.pchslots.mvp.view

/**
 * Interface representing a header view.
 */
interface HeaderView : View {
    /**
     * Tells the view to show itself with the given header values.
     */
    fun showHeader(title: String, description: String, status_header: String, sub_status_header: String)

}
