/*
 * Decides whether a deep-linked promo path may open for the current user and whether it points to
 * sweepstakes content, and logs analytics before answering. The public validate call loads the
 * cached user type and the app load data together, checks eligibility and status in the content
 * map, checks the path type in the content list, then runs the success or failure log. On success
 * it also logs a sub-screen or tile deep link found in the screens map. Each log turns its errors
 * into completion after writing them to Timber.
 */
package pch.apps.pchslots.mvp.model.use_cases.deeplink

import pch.apps.pchslots.utils.ktx.toV2Completable
import pch.apps.pchslots.utils.ktx.toV2Single
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.deeplink.model.ValidatePromoResult
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import timber.log.Timber

class ValidatePromoActivityUseCaseImpl(
        private val appPref: AppPref,
        private val appDataService: AppDataService,
        private val sessionService: SessionService,
        private val logService: LogService
): ValidatePromoActivityUseCase {

    companion object {
        /**
         * Paths with this prefix name a sub-screen; the text after the prefix's 15 characters is
         * looked up as a key in screensMap.
         */
        const val SUB_SCREEN_PREFIX = "PATH_SUBSCREEN_"
    }

    override fun validate(contentPath: String, promoKey: String): Single<ValidatePromoResult> {
        // Both sources subscribe on the io scheduler, so the user type and app load data are
        // fetched at the same time rather than one after the other.
        val userType = sessionService.getUserTypeCached().toV2Single().subscribeOn(Schedulers.io())
        val appLoadManager = appDataService.getAppLoadManager(
                false, false).toSingle().toV2Single().subscribeOn(Schedulers.io())
        // zip emits only after both sources succeed; an error from either one fails the returned
        // Single.
        return Single.zip(userType, appLoadManager,
                BiFunction<UserTypePermission, AppLoadManager, SessionHolder> {
                        userType, appLoad -> SessionHolder(appLoad, userType) })
                .flatMap { (appLoadManager, userType) ->
                    val isValid = validate(userType, appLoadManager, contentPath)
                    val redirectSweepsWall = checkRedirection(appLoadManager, contentPath)
                    // The redirect flag is computed whatever the validity, but only a valid path
                    // gets the extra section-redirection log.
                    val logCompletable = if (isValid) {
                        logPromoSystemLaunchSuccess(promoKey, userType).andThen(logSectionRedirection(appLoadManager, contentPath))
                    } else {
                        logPromoSystemLaunchFailure(promoKey, userType)
                    }
                    // The result is emitted only after the chosen log Completable finishes, so the
                    // caller does not see it until logging has ended.
                    logCompletable.toSingle {
                        ValidatePromoResult(isValid, redirectSweepsWall)
                    }
                }
    }

    /**
     * A data class, so the flatMap lambda can destructure it into appLoadManager and userType in
     * declaration order.
     */
    data class SessionHolder(val appLoadManager: AppLoadManager, val userType: UserTypePermission)

    // Valid unless the content requires an eligibility the user lacks, or its status is 3
    private fun validate(userType: UserTypePermission, appLoadManager: AppLoadManager, promoKey: String): Boolean {
        /**
         * A null mapContent or a missing key leaves content null; _status is then null too, so
         * such a path counts as valid.
         */
        val content = appLoadManager.mapContent?.get(promoKey)
        val isUserNotPermitted = content != null && content.checkEligibility() && content.entryEligibility != userType.actionDesc
        val isContentBlocked = appLoadManager.mapContent?.get(promoKey)?._status == 3
        return !isUserNotPermitted && !isContentBlocked
    }

    private fun checkRedirection(appLoadManager: AppLoadManager, promoKey: String): Boolean {

        // No content item with this name, like a null contentList, yields false.
        val content = appLoadManager.contentList?.firstOrNull { it._name == promoKey }
        return (content?._pch_app_content_path_type == "Sweepstakes")
    }

    private fun logPromoSystemLaunchSuccess(promoDesc: String, userType: UserTypePermission) =
            logService.onPromoSystemLaunchSuccess(promoDesc, appPref.getGAID(), appPref.getUniqueInstallIdentifier(), userType.name)
                    .onErrorComplete { e ->
                        Timber.e(e, "error trying to log Promo System Launch Success")
                        // Returning true from the predicate turns the logging error into
                        // completion, so validation still emits its result.
                        true
                    }
                    .toV2Completable()


    private fun logPromoSystemLaunchFailure(promoDesc: String, userType: UserTypePermission) =

            logService.onPromoSystemLaunchFail("User not eligible for path", promoDesc, appPref.getGAID(),
                    appPref.getUniqueInstallIdentifier(), userType.name)
                    .onErrorComplete { e ->
                        Timber.e(e, "error trying to log Promo System Launch Failure")
                        true
                    }
                    .toV2Completable()

    private fun logSectionRedirection(appLoadManager: AppLoadManager, contentPath: String): Completable {
        val screens = appLoadManager.screensMap
        // Stays a completed no-op when no tile's action path matches.
        var tileLog = Completable.complete()

        // Example: "PATH_SUBSCREEN_X" with key "X" in screensMap logs only the sub-screen event
        // and returns; a prefixed path whose key is missing falls through to the tile scan.
        if (contentPath.startsWith(SUB_SCREEN_PREFIX) && screens != null){
            val name = contentPath.substring(SUB_SCREEN_PREFIX.length)
            if (screens.containsKey(name)) {
                return logService.onSubScreenDeepLink(contentPath)
                        .onErrorComplete { th ->
                            Timber.e(th, "error trying to track deeplink to subscreen")
                            true
                        }
                        .toV2Completable()
            }
        }

        // The last tile whose action path matches decides which log is sent
        screens!!.values.forEach { screen ->
            if (screen._content != null && screen._content._items != null) {
                screen._content._items.forEach { pathItem ->
                    if (pathItem._actionPath == contentPath) {
                        // Each match replaces the earlier Completable without subscribing to it,
                        // so earlier matches send nothing.
                        tileLog = getTileLog(screen._name, contentPath)
                    }
                }
            }
        }

        return tileLog
    }

    private fun getTileLog(screenName: String, contentPath: String): Completable {
        // SC and SCLITE both send the scratch-card tile event; any other screen name sends nothing
        // and just completes.
        return when(screenName)  {
            "SC" -> logService.onScratchCardTileDeepLink(contentPath).toV2Completable()
            "SCLITE" -> logService.onScratchCardTileDeepLink(contentPath).toV2Completable()
            "SWEEPS" -> logService.onSweepsTileDeepLink(contentPath).toV2Completable()
            "IW" -> logService.onInstantWinTileDeepLink(contentPath).toV2Completable()
            "VIP" -> logService.onVipTileDeepLink(contentPath).toV2Completable()
            "VIP_ELITE" -> logService.onVipEliteTileDeepLink(contentPath).toV2Completable()
            else -> Completable.complete()
        }.onErrorComplete {
            // Errors from any branch are written to Timber and swallowed so the redirection log
            // cannot fail validation.
            Timber.e(it, "error trying to track deep-link to tile")
            true
        }
    }

}
