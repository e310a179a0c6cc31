/*
 * Holds two mutable flags, optIns and dob, each false by default.
 */
package pch.apps.pchslots.persistence.dao.app_data.model

data class FullRegFormVersion(
    var optIns: Boolean = false,
    var dob: Boolean = false
)
