package pch.apps.pchslots.mvp.view

/**
 * Interface representing a header view.
 */
interface HeaderView : View {
    /**
     * Gives the view its legal links; a null one keeps the link it already has.
     */
    fun setLinks(termsOfUseUrl: String?, privacyPolicyUrl: String?, adPreferencesUrl: String?, doNotSellUrl: String?)

}
