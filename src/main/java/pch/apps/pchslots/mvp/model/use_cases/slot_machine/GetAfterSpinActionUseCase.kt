package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinResult
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager

interface GetAfterSpinActionUseCase {

    /**
     * Works out the action to run after one spin from its result, the session and game ids, and
     * the winning lines.
     */
    fun getAfterSpinAction(
        spinResult: SpinResult,
        afterSpinData: AfterSpinData,
        sessionId: String,
        gameId: String,
        isFreeSpin: Boolean,
        winningLines: List<String>,
        lifeFeedManager: LifeFeedManager
    ): Single<AfterSpinResult>
}
