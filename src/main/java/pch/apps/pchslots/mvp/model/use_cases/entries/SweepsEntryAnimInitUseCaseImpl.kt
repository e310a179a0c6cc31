/*
 * Builds the entry-animation Config for one content path and action from app-load data, once an
 * access token has been obtained. execute chains the token request, takes the first app-load
 * manager emitted, looks up the content by path name and passes it to processContent.
 * processContent finds the named action and copies its start, end, message and sweeps list. The
 * multiplier is taken from the content's own value, then the general default, then NO_MULTIPLIER.
 */
package pch.apps.pchslots.mvp.model.use_cases.entries

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content
import pch.apps.pchsweeps.mvp.domain.exception.ActionMissingException
import pch.apps.pchsweeps.mvp.domain.exception.ContentPathMissingException

import pch.apps.pchslots.mvp.model.use_cases.entries.SweepsEntryAnimInitUseCase.Config
import rx.Single

class SweepsEntryAnimInitUseCaseImpl(
    val appDataService: AppDataService,
    val sessionService: SessionService
) : SweepsEntryAnimInitUseCase {

  override fun execute(contentPathName: String, actionName: String): Single<Config> {
    // The token value is not used; the request only has to succeed before app-load data is read.
    return sessionService.getAccessToken(false)
        .flatMap { appDataService.getAppLoadManager(false, false).first().toSingle() }
        .map {

          val defaultMultiplier = it.v26Config?._general?.defaultProcessingEntriesMultiplier
          it.mapContent?.get(contentPathName)?.run {
            processContent(defaultMultiplier, this, actionName)
          } ?: throw ContentPathMissingException(contentPathName)
        }

  }

  private fun processContent(defaultMultiplier: String?, content: Content, actionName: String): Config {
    val action = content._actions.find { it._name == actionName } ?: throw ActionMissingException(content._name, actionName)

    val start = action.start.toInt()
    val end = action.end.toInt()
    val message = action.message
    val sweeps = action.sweepsSubmit ?: listOf()
    val multiplier = getMultiplier(defaultMultiplier, content.tokenMultiplierFinal)

    return Config(start, end, message, sweeps, multiplier)
  }

  // Do the lookup for multiplier
  private fun getMultiplier(defaultMultiplier: String?, tokenMultiplier: String?) : String {
    // An empty string counts as missing: a content value of "" with a default of "2x" yields "2x",
    // and both null or empty yield "1x".
    return if (tokenMultiplier.isNullOrEmpty()) {
      if (defaultMultiplier.isNullOrEmpty()) {
        NO_MULTIPLIER
      } else {
        defaultMultiplier!!
      }
    } else {
      tokenMultiplier!!
    }
  }

  companion object {
    const val NO_MULTIPLIER = "1x"
  }
}
