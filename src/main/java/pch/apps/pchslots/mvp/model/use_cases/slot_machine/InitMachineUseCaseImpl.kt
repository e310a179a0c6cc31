/*
 * Turns an action and the screen's idea of where play stands into the data the slot machine screen
 * starts from, or into a glitch report. The calls run as a fixed chain: an access token must be
 * had first, then the app load data gives the content for the session name, then the member's
 * credentials give their tournament stats for that content. Those stats are compared with the
 * screen's; on a difference only tournament info is returned, otherwise the machine, its asset
 * bundle and the live feed are fetched and merged with the content's rules, multipliers,
 * thresholds and round icons. Either way a single MachineInitData is emitted.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import io.reactivex.Observable
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.slot_machine.SlotMachinesService
import pch.apps.pchslots.mvp.model.services.slot_machine.model.SlotMachineServicesResult
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.tournament.model.UserGameStats
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AnimationType
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.GlitchType
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.MachineInitData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.PreInitMachineData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.RoundInfo
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.TournamentInfo
import pch.apps.pchslots.mvp.model.use_cases.sweep.AvailableSweepstakes
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.utils.ktx.toV2Observable
import pch.apps.pchslots.utils.ktx.toV2Single
import pch.apps.pchsweeps.mvp.domain.exception.ContentPathMissingException
import timber.log.Timber

/**
 * Sets up the slot machine of an action of a slots content path (the content is the tournament:
 * its id, multipliers, winners, round icons and win thresholds). The member's tournament stats
 * are read from the server and compared with where the screen thinks play stands: a different
 * count of tournaments completed today, round or spin is a glitch, reported instead of a set-up.
 */
class InitMachineUseCaseImpl(
    private val sessionService: SessionService,
    private val appDataService: AppDataService,
    private val tournamentService: TournamentService,
    private val slotMachinesService: SlotMachinesService
) : InitMachineUseCase, AvailableSweepstakes {

    /**
     * sweepsEntered and defaultDsbeIndex are only logged. An empty token fails the chain with
     * RxInvalidAccessToken before any data is read, and a session name absent from the content map
     * fails it with ContentPathMissingException.
     */
    override fun initSlotMachine(action: Action,
                                 sessionName: String,
                                 contentBasePath: String,
                                 defaultDsbeIndex: Int,
                                 sweepsEntered: Boolean,
                                 preInitMachineData: PreInitMachineData): Observable<MachineInitData> =
            sessionService.getAccessToken(false).toV2Single()
                    .flatMap { token ->
                        if (token.isEmpty()) throw RxInvalidAccessToken()
                        appDataService.getAppLoadManager(false, false).first().toSingle().toV2Single()
                    }
                    .flatMapObservable { appLoadManager ->
                        val content = appLoadManager.mapContent?.get(sessionName) ?: throw ContentPathMissingException(sessionName)
                        // Stats are read for this content's id and only their first value is used.
                        sessionService.getCredentials(SessionService.CredentialsType.EMH).toV2Single()
                                .flatMap { tournamentService.getUserTournamentStats(it, content._id, STATS_ARTICLE_ID).first().toSingle().toV2Single() }
                                .flatMapObservable { stats ->
                                    val glitch = glitchOf(preInitMachineData, stats)
                                    // A glitch result has null round info, machine, pay lines,
                                    // thresholds and tracker icons and sweepstakes false; no
                                    // machine or bundle is fetched.
                                    if (glitch != GlitchType.NONE) {
                                        Timber.w("Slot machine state differs from the server's: %s", glitch)
                                        Observable.just(MachineInitData(glitch, tournamentInfo(content, stats), null, null,
                                                null, null, false, null))
                                    } else {
                                        setUp(action, contentBasePath, appLoadManager, content, stats)
                                    }
                                }
                    }
                    .doOnNext { Timber.d("Slot machine %s initialised (restoring: %s, index %s)", action._name, sweepsEntered, defaultDsbeIndex) }

    /**
     * The machine is fetched before the live feed, and both end up in one copy of the service
     * result carrying the feed and the top token entry score, 0 when the general config lacks it.
     * Pay lines are keyed by id; with duplicate ids the last one wins.
     */
    private fun setUp(action: Action, screenSize: String, appLoadManager: AppLoadManager, content: Content,
                      stats: UserGameStats): Observable<MachineInitData> =
            slotMachinesService.getSlotMachine(action, screenSize)
                    .flatMap { machine ->
                        tournamentService.getLifeFeed(content._id, true)
                                .first()
                                .onErrorReturn { error ->
                                    Timber.e(error, "The live feed could not be read")
                                    // A failed feed read is logged and replaced by an empty
                                    // LifeFeedManager, so it does not fail the set-up; errors from
                                    // the machine service still do.
                                    LifeFeedManager()
                                }
                                .toSingle().toV2Single()
                                .map { lifeFeed ->
                                    machine.copy(topTokenEntryTokenScore = appLoadManager.v26Config?._general?.topTokenEntryTokenScore ?: 0,
                                            lifeFeedManager = lifeFeed)
                                }
                    }
                    .map { machine: SlotMachineServicesResult ->
                        MachineInitData(GlitchType.NONE,
                                tournamentInfo(content, stats),
                                RoundInfo(stats.roundNumber, multiplier(content.pchAppSlotsTokenMultiplier), stats.spinsRemaining,
                                        stats.currentSpin, stats.roundScore, content.pchAppSlotsTournamentRulesUrl ?: "",
                                        factsUrl(appLoadManager, content)),
                                machine,
                                machine.machineResponse.machine?.payLines.orEmpty().associateBy { it.id },
                                winAnimationThresholds(content),
                                availableSweepstakes(appLoadManager).isNotEmpty(),
                                trackerIcons(appLoadManager, content))
                    }
                    .toObservable()

    /**
     * Nothing is compared while the screen does not know where play stands (completed -1).
     */
    private fun glitchOf(pre: PreInitMachineData, stats: UserGameStats): GlitchType = when {
        // Checks run in order and the first mismatch wins: screen completed 2 and round 1 against
        // server completed 3 and round 2 gives WRONG_TOURNAMENT, not WRONG_ROUND.
        pre.completedToday == -1 -> GlitchType.NONE
        pre.completedToday != stats.completedToday -> GlitchType.WRONG_TOURNAMENT
        pre.round != stats.roundNumber -> GlitchType.WRONG_ROUND
        // A spin of -1 means the screen has no spin to compare, so only the tournament count and
        // round are checked.
        pre.spin != -1 && pre.spin != stats.currentSpin -> GlitchType.WRONG_SPIN
        else -> GlitchType.NONE
    }

    /**
     * Used by both outcomes, so a glitch report still carries the member's tournament standing; a
     * missing winner count becomes 0.
     */
    private fun tournamentInfo(content: Content, stats: UserGameStats) = TournamentInfo(
            content._id,
            multiplier(content.tokenMultiplierFinal),
            content.pchAppSlotsWinnerCount ?: 0,
            stats.completedToday,
            stats.dailyPlayLimit,
            stats.tournamentScore,
            stats.tournamentTokens,
            stats.tournamentDailyTokens)

    /**
     * A multiplier such as "2" or "2x"; none, or none readable, is 1.
     */
    private fun multiplier(value: String?): Int =
            value?.filter { it.isDigit() }?.toIntOrNull()?.takeIf { it > 0 } ?: 1

    /**
     * Thresholds absent from the content are dropped and the rest sorted by value, lowest first:
     * big 20 and awesome 40 with the others absent give BIG then AWESOME. No thresholds block
     * gives an empty list.
     */
    private fun winAnimationThresholds(content: Content): List<AnimationType> {
        val thresholds = content.animationThresholds ?: return emptyList()
        return listOfNotNull(
                thresholds.greatJob?.let { AnimationType(AnimationType.AnimationTypes.GREAT, it) },
                thresholds.awesomeWin?.let { AnimationType(AnimationType.AnimationTypes.AWESOME, it) },
                thresholds.bigWin?.let { AnimationType(AnimationType.AnimationTypes.BIG, it) },
                thresholds.epicWin?.let { AnimationType(AnimationType.AnimationTypes.EPIC, it) })
                .sortedBy { it.value }
    }

    /**
     * Empty when the general config has no rules base url or the content has no sweep rules;
     * otherwise the two are joined as they stand, with no separator added.
     */
    private fun factsUrl(appLoadManager: AppLoadManager, content: Content): String {
        val rulesBase = appLoadManager.v26Config?._general?.rulesBaseUrl ?: return ""
        return if (content.sweepRules.isNullOrEmpty()) "" else rulesBase + content.sweepRules
    }

    /**
     * Always seven entries in round order; a missing icon leaves just the base url, and a missing
     * base url contributes an empty string, so both missing give an empty entry.
     */
    private fun trackerIcons(appLoadManager: AppLoadManager, content: Content): List<String> {
        val baseUrl = appLoadManager.baseUrl ?: ""
        return listOf(content.pchAppSlotsRound01Icon, content.pchAppSlotsRound02Icon, content.pchAppSlotsRound03Icon,
                content.pchAppSlotsRound04Icon, content.pchAppSlotsRound05Icon, content.pchAppSlotsRound06Icon,
                content.pchAppSlotsRound07Icon).map { baseUrl + (it ?: "") }
    }

    companion object {
        /**
         * The stats of the member's own play, as the home screen reads them.
         */
        private const val STATS_ARTICLE_ID = 1
    }
}
