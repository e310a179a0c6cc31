package pch.apps.pchslots.mvp.model.services.sweep

import pch.apps.pchslots.utils.ktx.toV2Single
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.token.TokenService
import pch.apps.pchslots.persistence.dao.sweep.SweepDAO
import pch.apps.pchslots.persistence.dao.sweep.exception.RxSweepStartFailedException
import pch.apps.pchslots.persistence.dao.token.model.TokenBalance
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import timber.log.Timber

class SweepsServiceImpl(
    private val mSweepDAO: SweepDAO,
    private val mAppDataService: AppDataService,
    private val mTokenService: TokenService
) : SweepService {

    /**
     * Emits the response's game-complete flag; DAO errors pass through unchanged.
     */
    override fun completeSweep(userCredentials: UserCredentials, gameId: String): Single<Boolean> {
        return mSweepDAO.completeSweep(userCredentials, gameId)
            .map { sweepResponse ->
                sweepResponse.isGameComplete
            }
    }

    override fun startSweeps(userCredentials: UserCredentials, sweepIdList: List<Int>) : Single<Boolean> {
        // Each entry becomes its own Single so all run in parallel on the io scheduler and are
        // combined by zip.
        val sweepRequests: MutableList<Single<Boolean>> = mutableListOf()

        for (sweepId in sweepIdList) {
            val sweepRequest = mSweepDAO.startSweep(userCredentials, sweepId)
                .map { sweepResponse ->
                    !sweepResponse.isEmpty()
                }
                .onErrorResumeNext { e: Throwable ->
                    processErrorForSweepEntry(e)
                }
                .subscribeOn(Schedulers.io())
            sweepRequests.add(sweepRequest)
        }

        // With an empty id list zip gets no sources and may complete without emitting true, so
        // callers should not pass an empty list.
        return Single.zip(sweepRequests) { args ->
            for (element in args) {
                // One failed entry makes the whole batch false; any error not turned into a
                // Boolean fails the zip.
                if (!(element as Boolean)) {
                    return@zip false
                }
            }
            return@zip true
        }
    }

    override fun submitScoreForTokens(userCredentials: UserCredentials, sweepId: String,
                                      score: String): Single<TokenRewardResult> {
        Timber.d("======================= Submit Sweep Score =======================")

        return mSweepDAO.submitScoreForTokens(userCredentials, sweepId, score)
            .flatMap {
                // Balance and app config are fetched together after the score is accepted; a
                // failure in either fails the whole reward.
                Single.zip(
                    Single.just(it),
                    mTokenService.getTokenBalance(userCredentials),
                    mAppDataService.getAppLoadManager(false, false).first().toSingle().toV2Single(),
                    io.reactivex.functions.Function3<TokenRewardResult, TokenBalance, AppLoadManager, TokenRewardResult> { tokenRewardResult, tokenBalance, appLoadManager ->
                        Timber.d("The token balance is: %s", tokenBalance.balance)
                        // Throws if the app load manager has no v26 config, unlike the token
                        // service, which falls back to zero.
                        tokenRewardResult.multiplier = appLoadManager.v26Config!!._general.tokenMultiplier
                        tokenRewardResult.allTimeTokens = tokenBalance.earned_alltime
                        tokenRewardResult
                    })
            }
    }

    private fun processErrorForSweepEntry(e: Throwable): Single<Boolean> {
        val error = e.toString()
        // Any other error type is wrapped and rethrown, so it fails the batch instead of counting
        // as a false entry.
        if (e !is RxSweepStartFailedException) {
            throw RxSweepStartFailedException(e)
        }
        // A daily entry limit error still counts as a successful entry
        return if (error.contains("1307") || error.contains("Quanitity exceeds the number of entries that this user can submit today")) {
            Single.just(true)
        } else {
            Single.just(false)
        }
    }
}
