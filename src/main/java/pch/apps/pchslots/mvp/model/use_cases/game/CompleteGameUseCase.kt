/*
 * Contract for completing a game by id, with a boolean outcome.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import io.reactivex.Single

interface CompleteGameUseCase {

  fun complete(gameId: String) : Single<Boolean>

}
