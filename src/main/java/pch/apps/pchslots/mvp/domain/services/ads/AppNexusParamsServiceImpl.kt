/*
 * Implements the token lookup by fetching stored tokens through the DAO and keeping only the first
 * one.
 */
package pch.apps.pchslots.mvp.domain.services.ads

import io.reactivex.Single
import pch.apps.pchslots.persistence.dao.ads.AppNexusParamsDAO

public class AppNexusParamsServiceImpl(
        public val appNexusParamsDAO: AppNexusParamsDAO
): AppNexusParamsService {
    override fun getAppNexusToken(appId: Int): Single<String> {
        // first() throws NoSuchElementException on an empty token list, and inside map that makes
        // the Single fail.
        return appNexusParamsDAO.fetchTokens(appId).map {it.tokens.first()}
    }
}
