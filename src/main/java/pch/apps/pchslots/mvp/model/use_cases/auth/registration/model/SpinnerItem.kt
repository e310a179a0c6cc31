package pch.apps.pchslots.mvp.model.use_cases.auth.registration.model

/**
 * One entry of a form spinner: the text shown and the code sent for it (the text itself when the
 * entry has no separate code, as titles do).
 */
data class SpinnerItem(val displayName: String, val code: String = displayName)
