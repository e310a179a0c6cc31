/*
 * Nullable address parts, as used for address suggestions in Error.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model

data class LiteAddress(
    val address: String?,
    val unitNumber: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?)
