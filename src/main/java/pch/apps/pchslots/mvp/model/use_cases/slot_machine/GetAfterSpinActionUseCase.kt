package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinResult
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager

interface GetAfterSpinActionUseCase {

    /**
     * Works out what follows one spin (nothing, the round's end or the tournament's end) from its
     * result and the machine's state, for the action of the slots content path.
     */
    fun getAfterSpinAction(
        spinResult: SpinResult?,
        afterSpinData: AfterSpinData,
        actionName: String,
        slotsContentPath: String,
        isSweepstakesAvailable: Boolean,
        trackerIcons: List<String>,
        lifeFeedManager: LifeFeedManager?
    ): Single<AfterSpinResult>
}
