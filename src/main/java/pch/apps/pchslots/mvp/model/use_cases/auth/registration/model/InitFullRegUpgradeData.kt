package pch.apps.pchslots.mvp.model.use_cases.auth.registration.model

import pch.apps.pchslots.persistence.dao.app_data.model.FullRegFormVersion

/**
 * What the full registration form is filled with: the member's e-mail and name, the terms and
 * privacy links, the title and state choices, the subscription codes of the two opt-ins and which
 * optional parts the form shows.
 */
data class InitFullRegUpgradeData(
    val plainEmail: String,
    val firstName: String,
    val lastName: String,
    val termsOfUseUrl: String,
    val privacyUrl: String,
    val titleList: List<SpinnerItem>,
    val states: List<SpinnerItem>,
    val optInPCH: String,
    val optInSearchAndWin: String,
    val fullRegFormVersion: FullRegFormVersion
)
