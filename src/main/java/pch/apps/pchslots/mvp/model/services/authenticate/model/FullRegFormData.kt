/*
 * Carries full registration form fields as nullable strings; only names, country and subscription
 * codes have empty defaults.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.model

data class FullRegFormData (
    val title: String?,
    var firstName: String? = "",
    var lastName: String? = "",
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?,
    var country: String? = "",
    val subscriptionCodes: String? = "",
    val dob: String?
)
