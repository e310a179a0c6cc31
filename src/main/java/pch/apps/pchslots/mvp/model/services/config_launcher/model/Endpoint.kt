package pch.apps.pchslots.mvp.model.services.config_launcher.model

/**
 * shouldMock is a var, so this flag can be toggled in place while id and displayName stay fixed.
 */
data class Endpoint(
        val id: String,
        val displayName: String,
        var shouldMock: Boolean
)
