/*
 * Contract for reporting a sweep start from the sweep wall for a path.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import rx.Completable

interface SweepWallStartSweepEventUseCase {

  fun execute(pathName: String) : Completable

}
