/*
 * Reports whether fetching parameters succeeded, with an optional token and incentive flag.
 */
package pch.apps.pchsweeps.mvp.domain.use_cases.ads.model

data class AppNexusParamsResult(
    val incentAllowed: Boolean,
    val token: String?,
    val success: Boolean
)
