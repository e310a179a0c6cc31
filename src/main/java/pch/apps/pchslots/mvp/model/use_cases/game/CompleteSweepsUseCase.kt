package pch.apps.pchslots.mvp.model.use_cases.game

import rx.Observable

/**
 * Submits the finished game's score and reports the sweeps entry it counted as.
 */
interface CompleteSweepsUseCase {

  /**
   * @param gameId id of completed game
   */
  fun complete(gameId: String?) : Observable<SweepsResult>

}
