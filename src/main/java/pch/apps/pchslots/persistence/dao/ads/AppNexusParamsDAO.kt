package pch.apps.pchslots.persistence.dao.ads

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.ads.TokensResponse

interface AppNexusParamsDAO {
    /**
     * Fetches offer tokens for the given id as a Single.
     */
    fun fetchTokens(id: Int): Single<TokensResponse>
}
