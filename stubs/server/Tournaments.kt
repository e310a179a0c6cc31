// Stand-in for the game's backend server: the slots tournament (spins scored on the slot
// machine, the player's stats, daily and all-time boards, yesterday's winners, prizes, the live
// feed) and the slot machines with their asset bundle. Part of the stand-in server described in
// StandInServer.kt.
package server

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.Random

/**
 * A tournament: a content path of type Slots of the app load, whose id is the tournament id; its
 * SlotsController actions (one a round) name the machine.
 */
internal class TournamentPath(val content: JsonObject) {
    val id: Int = content.int("id")
    val name: String = content.str("name")
    private val rounds = content.arr("actions").objects().filter { it.str("actioncontroller") == "SlotsController" }
    val machineId: Int = rounds.firstOrNull()?.int("pch_app_slots__slot_backend_machine_id") ?: 0
    val tokenMultiplier: Int = content.str("pch_app_slots_token_multiplier").filter { it.isDigit() }.toIntOrNull()?.takeIf { it > 0 } ?: 1
    val winnerCount: Int = content.int("pch_app_slots_winner_count", 5)

    /**
     * The id of the round's action (the round's article).
     */
    fun articleOf(round: Int): Int = rounds.getOrNull(round - 1)?.int("id") ?: round
}

/**
 * The tournament: each player plays, each day, rules.tournament.tournamentsPerDay tournaments of
 * roundsPerTournament rounds of spinsPerRound spins. A spin must follow the player's stats
 * (tournaments completed today, round, next spin), else it is refused with 1754; one of a
 * tournament that is not running, or with no tournament left today, with 1753. A round's points
 * pay its tokens at its last spin (points / pointsPerToken, times the path's token multiplier).
 */
internal class Tournaments(
    private val data: StandInData,
    private val clock: Clock,
    private val accounts: Accounts,
    private val players: Players
) {
    private class DayScore(val key: String, var best: Int = 0, var tokens: Int = 0)

    private class Claim(val key: String, val value: Int, var claimed: Boolean = false)

    private val rules: JsonObject = data.rules.obj("tournament") ?: JsonObject()
    private val rounds = rules.int("roundsPerTournament", 7)
    private val spins = rules.int("spinsPerRound", 10)
    private val perDay = rules.int("tournamentsPerDay", 1)
    private val pointsPerToken = rules.int("pointsPerToken", 1).coerceAtLeast(1)
    private val random = Random()
    private val days = HashMap<LocalDate, LinkedHashMap<String, DayScore>>()
    private val claims = HashMap<String, Claim>()
    private val feed = ArrayDeque<Map<String, Any>>()

    val spinsPerRound: Int
        get() = spins

    val tournamentsPerDay: Int
        get() = perDay

    fun tournament(id: Int?): TournamentPath? = data.contents
        .firstOrNull { it.int("id") == id && it.str("pch_app_content_path_type").equals("Slots", ignoreCase = true) }
        ?.let { TournamentPath(it) }

    fun routes(): List<Route> = listOf(
        Route("POST", "tournament/play") { call, _ -> play(call) },
        Route("POST", "tournament/userstats") { call, _ -> userStats(call) },
        Route("GET", "tournament/leaderboard/daily") { call, _ -> dailyBoard(call) },
        Route("GET", "tournament/leaderboard/alltime") { call, _ -> allTimeBoard(call) },
        Route("GET", "tournament/winners/yesterday") { call, _ -> yesterdayWinners(call) },
        Route("GET", "tournament/info") { call, _ -> info(call) },
        Route("POST", "tournament/prize/eligibility") { call, _ -> eligibility(call) },
        Route("GET", "tournament/lifefeed") { call, _ -> lifeFeed(call) },
        Route("GET", "slots/machine/(\\d+)") { _, groups ->
            data.machine(groups[0].toInt())?.let { ok(it.json) } ?: failure(404, 1700, "No slot machine has the id ${groups[0]}")
        },
        Route("GET", "slots/bundle/(\\d+)/([123]x)\\.zip") { _, groups ->
            if (data.machine(groups[0].toInt()) == null) failure(404, 1700, "No slot machine has the id ${groups[0]}")
            else Answer(200, data.bundleZip(), "application/zip")
        }
    )

    /**
     * One spin: reel stops drawn over the machine's reels, pay lines scored by its pay table; the
     * spin, round and tournament advance, with the tokens, highs, boards and live feed.
     */
    private fun play(call: Call): Answer {
        val tournament = tournament(call["TournamentId"].toIntOrNull())
            ?: return failure(400, 1753, "Tournament ${call["TournamentId"]} is not running")
        val machine = data.machine(tournament.machineId) ?: return failure(500, 1700, "Tournament ${tournament.id} has no machine")
        val player = players.player(call)
        val completed = call["TournamentsCompletedToday"].toIntOrNull()
        val round = call["Round"].toIntOrNull()
        val spin = call["Spin"].toIntOrNull()
        val follows = completed == player.completedToday && round == player.round && spin == player.spin + 1
        if (player.completedToday >= perDay) {
            return failure(400, 1753, "No tournament is left today")
        }
        if (!follows || player.spin >= spins) {
            if (player.expired) {
                return failure(400, 1753, "The tournament of an earlier day is over")
            }
            return failure(400, 1754, "Spin $spin of round $round (tournament ${completed?.plus(1)}) does not follow the " +
                "player's stats: tournament ${player.completedToday + 1}, round ${player.round}, spin ${player.spin}")
        }
        val outcome = machine.spin(random, call["Multiplier"].toIntOrNull()?.coerceAtLeast(1) ?: 1)
        val name = accounts.byGmt(player.key)?.displayName ?: "Player"
        player.spin++
        player.roundScore += outcome.credited
        player.tournamentScore += outcome.credited
        player.dailyHigh = maxOf(player.dailyHigh, player.tournamentScore)
        player.allTimeHigh = maxOf(player.allTimeHigh, player.tournamentScore)
        if (outcome.credited >= rules.int("lifeFeedMinWin", 50)) {
            event("WIN", name, outcome.credited.toString())
        }
        val prize = if (outcome.cashPrize > 0) prize(player, name, outcome.cashPrize) else null
        val roundOver = player.spin >= spins
        var tokenPayout = 0
        var entered = false
        if (roundOver) {
            tokenPayout = player.roundScore / pointsPerToken * tournament.tokenMultiplier
            player.tournamentTokens += tokenPayout
            player.dailyTokens += tokenPayout
            players.credit(player, tokenPayout)
            val entryScore = data.v26Config.obj("General")?.int("TopTokenEntryTokenScore") ?: 0
            if (!player.entrySubmitted && entryScore > 0 && player.dailyTokens >= entryScore) {
                player.entrySubmitted = true
                entered = true
            }
        }
        record(player)
        val answer = ok(mapOf(
            "TokenPayout" to tokenPayout,
            "Status" to status(player),
            "Round" to mapOf("RoundNumber" to player.round, "ArticleId" to tournament.articleOf(player.round),
                "Status" to if (roundOver) 2 else 1, "Score" to player.roundScore),
            "Tournament" to mapOf("TournamentId" to tournament.id, "Tokens" to player.tournamentTokens,
                "Score" to player.tournamentScore, "DailyTokens" to player.dailyTokens),
            "DailyHighScore" to player.dailyHigh,
            "AllTimeHighScore" to player.allTimeHigh,
            "Leaders" to winners(clock.today(), rules.int("leadersInSpin", 10), tournament),
            "YesterdaysWinner" to winners(clock.today().minusDays(1), tournament.winnerCount, tournament),
            "cf_entry_submitted" to entered,
            "Result" to mapOf(
                "reelResults" to outcome.stops.mapIndexed { reel, stop -> mapOf("reelPosition" to reel, "symbolPosition" to stop) },
                "payLineResults" to outcome.lineWins.map { (id, pay) -> mapOf("payLineId" to id, "payoutTotal" to pay) },
                "payoutResult" to mapOf("scoreCredited" to outcome.credited, "scoreDebited" to 0, "totalScore" to player.tournamentScore),
                "reelDefinitions" to machine.reelDefinitions,
                "imageNames" to machine.imageNames,
                "prize" to prize)))
        if (roundOver) {
            advance(player, name)
        }
        return answer
    }

    /**
     * After a round's last spin: the next round, or after the last round the next tournament while
     * one is left today (the last one of the day stays as it ended).
     */
    private fun advance(player: Player, name: String) {
        if (player.round < rounds) {
            player.round++
            player.spin = 0
            player.roundScore = 0
            return
        }
        player.completedToday++
        event("TOURNAMENT", name, player.tournamentScore.toString())
        if (player.completedToday < perDay) {
            player.round = 1
            player.spin = 0
            player.roundScore = 0
            player.tournamentScore = 0
            player.tournamentTokens = 0
        }
    }

    private fun userStats(call: Call): Answer {
        val tournament = tournament(call["TournamentId"].toIntOrNull())
            ?: return failure(404, 1753, "Tournament ${call["TournamentId"]} is not running")
        val player = players.player(call)
        player.expired = false
        return ok(mapOf(
            "Status" to status(player),
            "Tournament" to mapOf("CompletedToday" to player.completedToday, "DailyTokens" to player.dailyTokens,
                "PlayLimit" to perDay, "Score" to player.tournamentScore, "Tokens" to player.tournamentTokens),
            "Round" to mapOf("ArticleId" to tournament.articleOf(player.round), "RoundNumber" to player.round, "Score" to player.roundScore),
            "DailyHighScore" to player.dailyHigh,
            "AllTimeHighScore" to player.allTimeHigh))
    }

    private fun status(player: Player) = mapOf("SpinsRemaining" to spins - player.spin, "Spin" to player.spin)

    /**
     * Today's best tournament scores, one a player; none yet: 404.
     */
    private fun dailyBoard(call: Call): Answer {
        val tournament = tournament(call.param("tournamentId").toIntOrNull())
            ?: return failure(404, 1753, "Tournament ${call.param("tournamentId")} is not running")
        val leaders = leaders(clock.today(), call.param("limit").toIntOrNull() ?: 5)
        if (leaders.isEmpty()) {
            return failure(404, 1760, "No score was made today")
        }
        return ok(mapOf("Leaders" to winners(clock.today(), leaders.size, tournament)))
    }

    /**
     * The best tournament score of each player; none yet: 404.
     */
    private fun allTimeBoard(call: Call): Answer {
        val best = players.all.filter { it.allTimeHigh > 0 }.sortedByDescending { it.allTimeHigh }
            .take(call.param("limit").toIntOrNull() ?: 5)
        if (best.isEmpty()) {
            return failure(404, 1761, "No score was made yet")
        }
        return ok(mapOf("TopScorers" to best.map { player ->
            val member = accounts.byGmt(player.key)
            mapOf("Name" to (member?.displayName ?: "Player"), "Score" to player.allTimeHigh, "Location" to (member?.location ?: ""))
        }))
    }

    /**
     * Yesterday's top scorers with their prizes, and the winner of the token drawing among the
     * players whose tokens of the day reached the top token entry score; nobody played: 404.
     */
    private fun yesterdayWinners(call: Call): Answer {
        val tournament = tournament(call.param("tournamentId").toIntOrNull())
            ?: return failure(404, 1753, "Tournament ${call.param("tournamentId")} is not running")
        val day = clock.today().minusDays(1)
        val scores = days[day]?.values.orEmpty()
        if (scores.isEmpty()) {
            return failure(404, 1762, "Nobody played yesterday")
        }
        val entryScore = data.v26Config.obj("General")?.int("TopTokenEntryTokenScore") ?: 0
        val entrants = scores.filter { it.tokens >= entryScore && it.tokens > 0 }
        val drawn = if (entrants.isEmpty()) null else entrants[Random(day.toEpochDay()).nextInt(entrants.size)]
        val drawingPrize = prizeFor(TOKEN_DRAWING, 1)
        return ok(mapOf("Winners" to mapOf(
            "scorers" to leaders(day, tournament.winnerCount).mapIndexed { index, score -> scorer(score, score.best, prizeFor(SCORE, index + 1)) },
            "tokenEarnersDrawing" to listOfNotNull(drawn?.let { scorer(it, it.tokens, drawingPrize) }),
            "scoreEarnersDrawing" to emptyList<Any>(),
            "tokenEarners" to entrants.sortedByDescending { it.tokens }.take(tournament.winnerCount).map { scorer(it, it.tokens, 0) })))
    }

    private fun info(call: Call): Answer {
        val tournament = tournament(call.param("tournamentId").toIntOrNull())
            ?: return failure(404, 1753, "Tournament ${call.param("tournamentId")} is not running")
        return ok(mapOf("errorCode" to 0, "errorDescription" to null, "host" to data.origin, "cached" to false,
            "tournament" to mapOf("id" to tournament.id, "name" to tournament.name, "gameId" to tournament.machineId,
                "platform" to 1, "prizes" to rules.arr("prizes"))))
    }

    /**
     * A cash prize may be claimed once, by the player who won it.
     */
    private fun eligibility(call: Call): Answer {
        val claim = claims[call["ClaimCode"]]
        val key = call["Gmt"].ifEmpty { call["Emh"] }
        val eligible = claim != null && claim.key == key && !claim.claimed
        if (eligible) {
            claim!!.claimed = true
            LOG.info("Cash prize ${call["ClaimCode"]} of $${claim.value} claimed by $key")
        }
        return ok(mapOf("eligible" to eligible))
    }

    /**
     * The latest events first (a limit of 0 or less: all kept).
     */
    private fun lifeFeed(call: Call): Answer {
        val limit = call.param("limit").toIntOrNull()?.takeIf { it > 0 } ?: feed.size
        return ok(feed.take(limit))
    }

    private fun prize(player: Player, name: String, value: Int): Map<String, Any?> {
        val code = "CLM-" + newCode(12).uppercase()
        claims[code] = Claim(player.key, value)
        event("INSTANTWIN", name, "$$value")
        return mapOf("id" to claims.size, "code" to "CASH", "description" to "Instant win of $$value", "claimCode" to code,
            "claimInformation" to mapOf("claimCode" to code, "claimUrl" to "${data.origin}/pages/claim?code=$code"),
            "name" to "$$value Instant Win", "dollarValue" to value, "prizeValue" to value,
            "prizeType" to mapOf("id" to 1, "name" to "CASH", "description" to "Cash"), "timeWon" to clock.iso(clock.now()))
    }

    private fun event(name: String, vararg values: String) {
        feed.addFirst(mapOf("eventname" to name, "values" to values.toList()))
        while (feed.size > rules.int("lifeFeedSize", 50)) {
            feed.removeLast()
        }
    }

    private fun record(player: Player) {
        val score = days.getOrPut(player.day) { LinkedHashMap() }.getOrPut(player.key) { DayScore(player.key) }
        score.best = player.dailyHigh
        score.tokens = player.dailyTokens
    }

    private fun leaders(day: LocalDate, limit: Int): List<DayScore> =
        days[day]?.values.orEmpty().filter { it.best > 0 }.sortedByDescending { it.best }.take(limit)

    /**
     * The day's leaders as Winner objects; the first winnerCount have the prize of their place.
     */
    private fun winners(day: LocalDate, limit: Int, tournament: TournamentPath): List<Map<String, Any>> =
        leaders(day, limit).mapIndexed { index, score ->
            val member = accounts.byGmt(score.key)
            mapOf("Name" to (member?.displayName ?: "Player"), "Score" to score.best, "Location" to (member?.location ?: ""),
                "PrizeAmount" to if (index < tournament.winnerCount) prizeFor(SCORE, index + 1) else 0)
        }

    private fun scorer(score: DayScore, points: Int, amount: Int): Map<String, Any?> {
        val member = accounts.byGmt(score.key)
        return mapOf("name" to (member?.displayName ?: "Player"), "city" to member?.city, "state" to member?.state, "oat" to "",
            "gmt" to score.key, "scoreRaw" to points, "amountRaw" to amount, "amount" to "$$amount")
    }

    /**
     * The prize of rules.tournament.prizes for a winner type (1 score, 2 token drawing) and
     * position.
     */
    private fun prizeFor(winnerType: Int, position: Int): Int = rules.arr("prizes").objects()
        .firstOrNull { it.int("winnerType") == winnerType && it.int("winnerPosition") == position }?.int("prizeAmount") ?: 0

    companion object {
        private const val SCORE = 1
        private const val TOKEN_DRAWING = 2
    }
}
