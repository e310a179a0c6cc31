package pch.apps.pchslots.mvp.model.services.authenticate

/**
 * What sends the AppsFlyer user data: the session service it reads them from.
 */
interface AppsFlyerUserDataSetter {
    /**
     * Typed as the concrete SessionServiceImpl, so the SessionService interface alone does not
     * satisfy it.
     */
    val service: SessionServiceImpl
}
