/*
 * Declares how a slot machine is started for an app-load action, given the session name, content
 * base path, default index, sweepstakes-entry flag and pre-init data. The resulting
 * MachineInitData is delivered through an Observable.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import io.reactivex.Observable
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.MachineInitData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.PreInitMachineData
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

interface InitMachineUseCase {
    fun initSlotMachine(action: Action,
                        sessionName: String,
                        contentBasePath: String,
                        defaultDsbeIndex: Int,
                        sweepsEntered: Boolean,
                        preInitMachineData: PreInitMachineData
    ): Observable<MachineInitData>
}
