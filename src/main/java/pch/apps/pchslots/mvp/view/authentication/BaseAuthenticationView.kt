/*
 * Gives form screens one call for their errors; it doesn't extend View.
 */
package pch.apps.pchslots.mvp.view.authentication

interface BaseAuthenticationView {
    fun showFormErrors(errors: MutableList<FormError>)
}
