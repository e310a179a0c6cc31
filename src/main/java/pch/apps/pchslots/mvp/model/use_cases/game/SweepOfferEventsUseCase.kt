/*
 * Contract for logging a sweeps offer event for one path and round.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import rx.Completable

interface SweepOfferEventsUseCase {

  fun execute(eventName: String, pathName: String, roundNumber: String) : Completable

}
