/*
 * Declares how one machine spin runs for an action, using the chosen bet, lines, denomination,
 * round count and tournament token multiplier. Each spin's SpinResult is emitted through an
 * Observable.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import io.reactivex.Observable
import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

interface SpinMachineUseCase {
    fun spin(action: Action,
             selectedBet: Int,
             selectedLines: Int,
             selectedDenomination: Int,
             roundCount: Int,
             tournamentTokenMultiplier: Int): Observable<SpinResult>
}
