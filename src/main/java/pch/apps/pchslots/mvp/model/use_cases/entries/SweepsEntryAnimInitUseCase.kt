package pch.apps.pchslots.mvp.model.use_cases.entries

import rx.Single

/**
 * @see SweepsEntryAnimInitUseCaseImpl
 */
interface SweepsEntryAnimInitUseCase {

  /**
   * Values resolved for one action of one content path; start and end come from the action,
   * multiplier falls back to a default.
   */
  data class Config(
      val start: Int,
      val end: Int,
      val message: String,
      val sweeps: List<Int>,
      val multiplier: String
  )

  /**
   * @throws ContentPathMissingException if contentPathName does not exist
   * @throws ActionMissingException if the actionName does not exist
   */
  fun execute(contentPathName: String,
              actionName: String): Single<Config>

}
