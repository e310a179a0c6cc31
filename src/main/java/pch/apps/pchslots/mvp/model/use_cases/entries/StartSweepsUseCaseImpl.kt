/*
 * Starts sweeps with the EMH credentials and converts the RxJava 2 result stream into RxJava 1.
 * Each true status triggers two logging Completables, which run merged before true is emitted; a
 * false status is passed through without logging. One logging path pops the stored sweep origin
 * for the current path and logs an offer or wall completion event. The other path counts the
 * configured and still-valid sweeps from the app load manager. It logs an all-complete event for
 * every user, or a three-complete event only for day-zero users. Both paths read the cached user
 * type.
 */
package pch.apps.pchslots.mvp.model.use_cases.entries

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.sweep.SweepService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase.SweepStartType
import rx.Completable
import rx.Observable
import rx.Single
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy

class StartSweepsUseCaseImpl(private val mSessionService: SessionService,
                             private val mSweepService: SweepService,
                             private val mLogService: LogService,
                             private val mAppDataService: AppDataService,
                             private val userDetailsService: UserDetailsService) : StartSweepsUseCase {

    /**
     * Zips the credentials with the cached user type so both are available to the day-zero check,
     * which only runs after both have emitted.
     */
    private fun isUserDayZero(): Single<Boolean> {
        return Single.zip(mSessionService.getCredentials(SessionService.CredentialsType.EMH),
                mSessionService.getUserTypeCached()) { userCredentials: UserCredentials, permission: UserTypePermission -> UserData(userCredentials, permission) }
                .flatMap { data -> userDetailsService.isUserFirstTimeRegDay0(data.credentials, data.type) }
    }

    private fun sendSweepCompletedEvent(currentPathName: String): Completable {
        return mAppDataService
                .popContentPathProperty(AppDataService.ContentPathProperties.SWEEP_EXECUTION_ORIGIN, currentPathName)
                .flatMapCompletable { wrapper ->
                    val sweepIssuerType: SweepStartType? = SweepStartType.fromValue(if (wrapper.value == null) SweepStartType.NONE.value else wrapper.value as Int)
                    // Only NONE skips logging: a code that fromValue cannot match gives null,
                    // which passes this check and is logged as Sweeps_Wall_Complete.
                    if(sweepIssuerType != SweepStartType.NONE) {
                        mSessionService.getUserTypeCached()
                                .flatMapCompletable{ cachedUserType ->
                                    val eventName = if(sweepIssuerType == SweepStartType.OFFER) "Sweeps_Complete" else "Sweeps_Wall_Complete"
                                    mLogService.onWallSweepEvent(eventName, currentPathName, cachedUserType.menuItemDesc)
                                }
                    } else {
                        Completable.complete()
                    }
                }
                .toCompletable()
    }

    private fun sendSweepMileStoneEvent(currentPathName: String): Completable {
        return mAppDataService
                .getAppLoadManager(false, false)
                .flatMap { appLoadManager ->
                    val sweeps: List<String?>? = appLoadManager
                            .v26Config?._general
                            ?.Sweeps
                            ?.filter { id -> !id.isNullOrBlank() }

                    // Counts every non-blank configured sweep id, whatever its content status, and
                    // is used as the baseline for the three-completed case.
                    val numberOfSweeps: Int = sweeps?.size ?: 0

                    val validSweeps: List<String?>? = appLoadManager
                            .v26Config
                            ?._general
                            ?.Sweeps
                            ?.filter { id ->
                                !id.isNullOrBlank() && (appLoadManager.mapContent?.let { mapContent ->
                                    val content = mapContent[id]
                                    // Drops ids whose content has status 3; an id absent from
                                    // mapContent, or a null mapContent, keeps the id.
                                    content?._status != 3
                                } ?: true)
                            }

                    Observable.just(
                            validSweeps?.let {
                                // The current path name is matched against the sweep id strings;
                                // if it is not among the valid ids, nothing is logged.
                                if(validSweeps.contains(currentPathName)) {
                                    when(validSweeps.size) {
                                        1 -> CompletedSweepsCount.LAST_ONE_JUST_COMPLETED
                                        // Example: with 5 configured ids and 3 still valid, 5 - 2
                                        // = 3 matches here. With exactly 3 configured ids, this
                                        // value equals 1, so the branch above is chosen first.
                                        numberOfSweeps - 2 -> CompletedSweepsCount.THREE_JUST_COMPLETED // don't send for this one unless user is D0.
                                        else -> CompletedSweepsCount.EVERYTHING_ELSE
                                    }
                                }
                                else CompletedSweepsCount.EVERYTHING_ELSE
                            } ?: CompletedSweepsCount.EVERYTHING_ELSE)
                }
                .flatMapCompletable { count ->
                    when(count) {
                        CompletedSweepsCount.LAST_ONE_JUST_COMPLETED -> { // send for all users
                            // Reads the cached user type so its menu description can be attached
                            // to the all-complete event.
                            mSessionService.getUserTypeCached()
                                    .flatMapCompletable { cachedUserType ->
                                        mLogService.onAllSweepsComplete(cachedUserType.menuItemDesc)
                                    }
                        }
                        CompletedSweepsCount.THREE_JUST_COMPLETED -> { // Send for DO user only
                            // Runs the credentials and user-type lookup, then logs only when the
                            // service reports a day-zero first-time registration.
                            isUserDayZero().flatMapCompletable{isDayZero -> if(isDayZero) mLogService.onThreeSweepsCompleted() else Completable.complete() }
                        }
                        else -> Completable.complete()
                    }
                }
                .toCompletable()
    }


    override fun startSweeps(sweepsIds: List<Int>, currentPathName: String): Observable<Boolean> {
        // Every emission of the credentials Single starts its own sweep request; a credentials
        // error ends the stream before any request is made.
        return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                .toObservable()
                .flatMap { credentials ->
                    RxJavaInterop.toV1Observable(mSweepService.startSweeps(credentials, sweepsIds)
                            .toObservable(), BackpressureStrategy.BUFFER)
                            .flatMap { status: Boolean ->
                                if (status) {
                                    // If either merged Completable errors, the merge fails, so the
                                    // stream errors instead of emitting true.
                                    Completable.merge(sendSweepCompletedEvent(currentPathName), sendSweepMileStoneEvent(currentPathName))
                                            .andThen(rx.Observable.just(true))
                                }
                                else rx.Observable.just(false)
                            }
                }
    }

    /**
     * Holds the result of the zip so the pair can be passed on in a single flatMap.
     */
    data class UserData(val credentials: UserCredentials,val type: UserTypePermission)
    /**
     * Results of the milestone classification; only the first two constants lead to a logged
     * event.
     */
    enum class CompletedSweepsCount {
        LAST_ONE_JUST_COMPLETED,
        THREE_JUST_COMPLETED,
        EVERYTHING_ELSE
    }
}
