/*
 * Wraps the rewards and user-details DAOs: their RxJava 2 results are converted to RxJava 1
 * Observables, and raw holders are mapped into RewardImpl and UserDetailsImpl. Fetching user
 * details also compares the fetched level with a stored level, persisting it and setting
 * pendingLevelUpNotification when it changed. The welcome-token flow reads user details, a stored
 * hash and then the tokens in sequence, persisting a new hash so a repeat call on the same day
 * with the same gmt value gets the empty result. Reward URLs are assembled from AppLoadManager
 * configuration plus credentials read from UserDetailsDAO.
 */
package pch.apps.pchslots.mvp.model.services.rewards

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.rewards.RewardsDAO
import pch.apps.pchslots.persistence.dao.user_details.UserDetailsDAO
import pch.apps.pchslots.persistence.rewards.exception.RxMissingUserLevelException
import pch.apps.pchslots.persistence.rewards.exception.RxMissingWelcomeTokensException
import pch.apps.pchslots.utils.UrlUtils
import rx.Observable
import timber.log.Timber

/**
 * Keeps no state of its own; every result comes from the two DAOs passed in.
 */
class RewardsServiceImpl(private val rewardsDAO: RewardsDAO, private val userDetailsDAO: UserDetailsDAO) : RewardsService {

    /**
     * Converting the DAO Single to an RxJava 1 Observable means each subscriber gets exactly one
     * item or an error.
     */
    override fun isRewardFeaturedCached(): Observable<Boolean> = RxJavaInterop
            .toV1Single(rewardsDAO.isRewardFeaturedCached()).toObservable()

    override fun isUserDetailsCached(userCredentials: UserCredentials): Observable<Boolean> = RxJavaInterop
            .toV1Single(rewardsDAO.isUserDetailsCached(userCredentials)).toObservable()


    override fun getRewardFeaturedCached(): Observable<Reward> = RxJavaInterop
            .toV1Single(rewardsDAO.getRewardFeaturedCached())
            .toObservable()
            .map { rewardHolder -> RewardImpl(rewardHolder) }

    override fun getRewardFeatured(): Observable<Reward> = RxJavaInterop
            .toV1Single(rewardsDAO.getRewardFeatured())
            .toObservable()
            .map { rewardHolder -> RewardImpl(rewardHolder) }


    override fun getUserDetailsCached(userCredentials: UserCredentials): Observable<UserDetails> = RxJavaInterop
            .toV1Single(rewardsDAO.getUserDetailsCached(userCredentials))
            .toObservable()
            .map { userDetailsHolder -> UserDetailsImpl(userDetailsHolder) }

    /**
     * When updateLevelUP is false, a changed level is neither persisted nor flagged, so a later
     * call with true still sees the difference.
     */
    override fun getUserDetails(userCredentials: UserCredentials, updateLevelUP: Boolean): Observable<UserDetails> = RxJavaInterop
            .toV1Single(rewardsDAO.getUserDetails(userCredentials))
            .toObservable()
            .map { userDetailsHolder -> UserDetailsImpl(userDetailsHolder) }
            .flatMap { userDetails -> checkUserLevelTransition(userDetails, userCredentials, updateLevelUP) }


    // Flags a pending level-up notification when the cached level differs from the current one
    private fun checkUserLevelTransition(userDetails: UserDetails, userCredentials: UserCredentials, updateLevelUP: Boolean): Observable<UserDetails> = RxJavaInterop
            .toV1Single(rewardsDAO.getCurrentUserLevel(userCredentials))
            .toObservable()
            .flatMap { cachedLevelId ->
                if (cachedLevelId == userDetails.userLevel.getlevelId() || !updateLevelUP) {
                    // Same level, or updates disabled: nothing is written and the flag is cleared
                    // on the shared userDetails instance when subscribed.
                    Observable.fromCallable<UserDetails> {
                        userDetails.pendingLevelUpNotification = false
                        return@fromCallable userDetails
                    }
                } else {
                    // The new level is stored before the flag is set, so the next call compares
                    // against it and reports the level-up only once.
                    RxJavaInterop.toV1Completable(rewardsDAO.persistCurrentUserLevel(userCredentials, userDetails.userLevel.getlevelId()))
                            .andThen(Observable.fromCallable<UserDetails> {
                                userDetails.pendingLevelUpNotification = true
                                Timber.d("LEVELED UP, Flag Updated!")
                                return@fromCallable userDetails
                            })
                }
            }
            .onErrorResumeNext { throwable ->
                if (throwable is RxMissingUserLevelException) {
                    // No stored level yet, such as on a first load: the current level is saved as
                    // the baseline and no notification is raised.
                    return@onErrorResumeNext RxJavaInterop.toV1Completable(rewardsDAO.persistCurrentUserLevel(userCredentials, userDetails.userLevel.getlevelId()))
                            .andThen(Observable.fromCallable<UserDetails> {
                                userDetails.pendingLevelUpNotification = false
                                return@fromCallable userDetails
                            })
                } else {
                    // Any other failure is passed on unchanged to the subscriber.
                    return@onErrorResumeNext Observable.error<UserDetails>(throwable)
                }
            }



    /**
     * Returns WelcomeTokensResult(-1, "", false) as the empty result for bronze users, an
     * unchanged hash or missing tokens.
     */
    override fun getWelcomeRewardsTokens(userCredentials: UserCredentials): Observable<WelcomeTokensResult> = RxJavaInterop
            .toV1Single(rewardsDAO.getUserDetails(userCredentials))
            .toObservable()
            .flatMap { userLevelDetails ->
                if (userLevelDetails.levelName.lowercase() == "bronze") {
                    //user is bronze, no warm welcome for them
                    Observable.just(WelcomeTokensResult(-1, "", false))
                } else {
                    // The stored hash decides whether tokens are fetched again; it is compared
                    // with getNewHash for today.
                    RxJavaInterop.toV1Single(rewardsDAO.getWelcomeRewardsHash())
                            .toObservable()
                            .flatMap { cachedHash ->
                                val newHash = getNewHash(userCredentials)

                                // Example: a hash stored yesterday carries a different date part,
                                // so hashExpired is true and tokens are fetched.
                                if (!hashExpired(cachedHash, newHash)) {
                                    Observable.just(WelcomeTokensResult(-1, "", false))
                                } else {
                                    // The hash is persisted only after tokens load; on
                                    // RxMissingWelcomeTokensException it is left as it was, so the
                                    // next call tries again.
                                    RxJavaInterop.toV1Single(rewardsDAO.getWelcomeTokens(userCredentials))
                                            .toObservable()
                                            .flatMap { welcomeTokenHolder ->
                                                RxJavaInterop.toV1Completable(rewardsDAO.persistWelcomeRewardsHash(newHash))
                                                        .andThen(RxJavaInterop.toV1Single(rewardsDAO.getUserDetails(userCredentials))
                                                                .toObservable()
                                                                .map { newUserLevelDetails ->
                                                                    val newStatusGranted = newUserLevelDetails.isHasRewardsSpin && !userLevelDetails.isHasRewardsSpin
                                                                    // Details are re-read after the tokens so that
                                                                    // newStatusGranted reflects the state after the
                                                                    // award; for instance, no rewards spin before and a
                                                                    // spin now gives true.
                                                                    val tokens = welcomeTokenHolder.tokensAwarded
                                                                    val hexColour = newUserLevelDetails.levelDetails.hexColor
                                                                    WelcomeTokensResult(tokens, hexColour, newStatusGranted)
                                                                })
                                            }
                                            .onErrorResumeNext { throwable ->
                                                //missing welcome tokens give an empty result
                                                if (throwable is RxMissingWelcomeTokensException) {
                                                    Observable.just(WelcomeTokensResult(-1, "", false))
                                                } else {
                                                    Observable.error<WelcomeTokensResult>(throwable)
                                                }
                                            }
                                }
                            }
                }
            }

    /**
     * Types other than the two named constants fall back to the learn-more entry; if
     * pchRewardsConfiguration or midtierUrls is null, the !! throws and the Observable emits that
     * error.
     */
    override fun getRewardsUrl(type: String, appLoadManager: AppLoadManager): Observable<String> = RxJavaInterop
            .toV1Observable(userDetailsDAO
                    .getUserUrlCredentials()
                    .toObservable(), BackpressureStrategy.BUFFER)
            .map { allCredentials ->
                val rewardNavigationMethod = when (type) {
                    "CONFIG_REDEEM_CP" -> appLoadManager.pchRewardsConfiguration!!.redeemCP
                    "CONFIG_LEVEL_UP_SPIN_CP" -> appLoadManager.pchRewardsConfiguration!!.levelUpSpinCP
                    else -> appLoadManager.pchRewardsConfiguration!!.userLevelLearnMoreCP
                }

                // urlReference is a key into the midtier URL map; the credentials string lists
                // which user credentials this page needs.
                var url = appLoadManager.midtierUrls!![rewardNavigationMethod.urlReference]
                val credentialsNeeded = rewardNavigationMethod.credentials

                // Credentials are appended only when the entry asks for some; otherwise the mapped
                // URL is returned as it is.
                if (!TextUtils.isEmpty(credentialsNeeded)) {
                    // Picks the required credentials out of everything UserDetailsDAO supplied
                    // before they are added to the URL.
                    val cleanCredentials = UrlUtils.extractCredentials(credentialsNeeded, allCredentials)
                    url = UrlUtils.appendCredentials(url!!, cleanCredentials, false)
                }

                url
            }

    // Hash made of the credentials' gmt value followed by today's date
    internal fun getNewHash(userCredentials: UserCredentials): String {
        // The format has no time of day, so the hash changes only when the date or the gmt value
        // changes.
        val date = SimpleDateFormat("MM-dd-yyyy").format(Date())
        return userCredentials.gmt + date
    }

    /**
     * A missing (empty) stored hash counts as expired, so the first call for a non-bronze user
     * always fetches tokens.
     */
    internal fun hashExpired(oldHash: String, newHash: String): Boolean = TextUtils.isEmpty(oldHash) || newHash != oldHash
}
