// Stand-in for the game's backend server: what it keeps per player (token bank, daily counters,
// tournament progress, cloud variables, sweepstakes entries) and the endpoints over it: token
// balance and score submits, sweepstakes start and complete, rewards levels and welcome tokens,
// VIP status, segments, cloud variables, promotions, offer tokens and the device analyzer.
// Part of the stand-in server described in StandInServer.kt.
package server

import com.google.gson.JsonObject
import java.time.LocalDate

internal class Player(val key: String, var day: LocalDate) {
    // tournament of the day: its number today, round, spin and scores
    var completedToday = 0
    var round = 1
    var spin = 0
    var roundScore = 0
    var tournamentScore = 0
    var tournamentTokens = 0
    var dailyTokens = 0
    var dailyHigh = 0
    var allTimeHigh = 0
    var entrySubmitted = false

    /**
     * The day changed while a tournament was under way (until the player's stats are read again).
     */
    var expired = false

    // token bank
    var bankOpen = false
    var balance = 0L
    var earnedAllTime = 0L

    val playsToday = HashMap<String, Int>()
    var scoreTokensToday = 0
    val entriesToday = HashSet<String>()
    val cloud = HashMap<String, Pair<String, Long?>>()
    var welcomeGiven = false
    var rewardedLevel = 0
    var vipShown: Pair<Int, Int>? = null
    val promosUsed = HashSet<String>()
}

internal class Players(private val data: StandInData, private val clock: Clock, private val accounts: Accounts) {
    private val players = HashMap<String, Player>()
    private val userAgents = LinkedHashMap<String, Long>()
    private val levels: List<JsonObject> = data.rules.arr("rewardLevels").objects()
    private val badges: List<JsonObject> = data.rules.arr("vipBadges").objects()

    /**
     * The player the credentials name (the gmt; a guest by Emh, or all guests as one), its daily
     * counters started again on a new day.
     */
    fun player(call: Call): Player = player(call["Gmt"].ifEmpty { call["Emh"] })

    fun player(key: String): Player {
        val today = clock.today()
        val player = players.getOrPut(key) { Player(key, today) }
        if (player.day != today) {
            player.expired = player.round > 1 || player.spin > 0
            player.day = today
            player.completedToday = 0
            player.round = 1
            player.spin = 0
            player.roundScore = 0
            player.tournamentScore = 0
            player.tournamentTokens = 0
            player.dailyTokens = 0
            player.dailyHigh = 0
            player.entrySubmitted = false
            player.playsToday.clear()
            player.scoreTokensToday = 0
            player.entriesToday.clear()
        }
        return player
    }

    val all: Collection<Player>
        get() = players.values

    fun credit(player: Player, tokens: Int) {
        player.bankOpen = true
        player.balance += tokens
        player.earnedAllTime += tokens
    }

    /**
     * The index in rewardLevels of the player's level, by all-time tokens.
     */
    fun levelIndex(player: Player): Int = levels.indexOfLast { player.earnedAllTime >= it.long("min_tokens") }.coerceAtLeast(0)

    /**
     * The VIP badge (1 average, 2 VIP, 3 VIP elite) and the progress to the next one, in percent,
     * by all-time tokens.
     */
    fun vipBadge(player: Player): Pair<Int, Int> {
        val index = badges.indexOfLast { player.earnedAllTime >= it.long("minTokens") }.coerceAtLeast(0)
        val badge = badges.getOrNull(index)?.int("badge", 1) ?: 1
        val next = badges.getOrNull(index + 1) ?: return badge to 100
        val from = badges[index].long("minTokens")
        return badge to ((player.earnedAllTime - from) * 100 / (next.long("minTokens") - from).coerceAtLeast(1)).toInt()
    }

    fun routes(): List<Route> = listOf(
        Route("POST", "tokenbank/balance") { call, _ -> balance(call) },
        Route("POST", "game/scoresubmit") { call, _ -> scoreSubmit(call) },
        Route("POST", "game/start") { call, _ -> startSweep(call) },
        Route("POST", "game/complete") { call, _ -> ok(mapOf("gameComplete" to (call["GameId"] in player(call).entriesToday))) },
        Route("POST", "rewards/user/details") { call, _ -> rewardsDetails(call) },
        Route("POST", "rewards/user/welcometokens") { call, _ -> welcomeTokens(call) },
        Route("GET", "rewards/featured") { _, _ -> featuredReward() },
        Route("POST", "user/vip/get/status") { call, _ -> vipStatus(call) },
        Route("POST", "user/vip/alertshown") { call, _ -> vipAlertShown(call) },
        Route("POST", "user/segments") { call, _ -> accounts.authorized(call) ?: segments(call) },
        Route("POST", "user/property/get") { call, _ -> getProperty(call) },
        Route("POST", "user/property/set") { call, _ -> setProperty(call) },
        Route("GET", "offers/tokens/(\\d+)") { _, groups -> ok(mapOf("tokens" to listOf("${groups[0]}-${newCode(24)}"))) },
        Route("GET", "check-promo") { call, _ -> checkPromo(call) },
        Route("GET", "deviceanalyzer/details") { call, _ -> deviceDetails(call) }
    )

    /**
     * A player who never earned a token has no bank: 500.
     */
    private fun balance(call: Call): Answer {
        val player = player(call)
        if (!player.bankOpen) {
            return failure(500, 1100, "The player has no token bank")
        }
        return ok(mapOf("balance" to player.balance.toString(), "earned_alltime" to player.earnedAllTime.toString()))
    }

    /**
     * Pays the tokens of a game of rules.scoreGames: the score times its tokens per score point,
     * within its plays a day (else 2006) and the daily token limit of score submits (else 2008).
     */
    private fun scoreSubmit(call: Call): Answer {
        val game = data.rules.obj("scoreGames")?.obj(call["GameId"]) ?: return failure(404, 2001, "No game has the id ${call["GameId"]}")
        val score = call["Score"].toIntOrNull()?.takeIf { it >= 0 } ?: return failure(400, 2002, "The score must be a whole number")
        val player = player(call)
        val plays = player.playsToday[call["GameId"]] ?: 0
        if (plays >= game.int("playsPerDay", Int.MAX_VALUE)) {
            return failure(400, 2006, "The daily play limit of game ${call["GameId"]} is reached")
        }
        val tokens = score * game.int("tokensPerScore", 0)
        if (player.scoreTokensToday + tokens > data.rules.int("dailyScoreTokenLimit", Int.MAX_VALUE)) {
            return failure(400, 2008, "The daily token limit is reached")
        }
        player.playsToday[call["GameId"]] = plays + 1
        player.scoreTokensToday += tokens
        credit(player, tokens)
        return ok(mapOf("gameComplete" to true, "tokenPayout" to tokens.toString()))
    }

    /**
     * Enters the player into a sweepstakes the app load offers (an id of an action's sweepsSubmit),
     * once a day (else 1307).
     */
    private fun startSweep(call: Call): Answer {
        val id = call["GameId"]
        if (id !in sweepstakesIds()) {
            return failure(404, 1301, "No sweepstakes has the id $id")
        }
        val player = player(call)
        if (!player.entriesToday.add(id)) {
            return failure(400, 1307, "The player entered sweepstakes $id today already")
        }
        LOG.info("Sweepstakes $id: entry of ${player.key}")
        return ok(listOf(mapOf("GameId" to id.toInt(), "EntryDate" to clock.iso(clock.now()), "Entries" to player.entriesToday.size)))
    }

    fun sweepstakesIds(): Set<String> = data.contents.flatMap { it.arr("actions").objects() }
        .flatMap { it.arr("sweepsSubmit").map { id -> id.asString } }.toSet()

    /**
     * The player's rewards level (rules.rewardLevels by all-time tokens); a level-up spin is owed
     * once for each level reached. No member: 1150.
     */
    private fun rewardsDetails(call: Call): Answer {
        if (accounts.byCredentials(call["Emh"], call["Gmt"]) == null) {
            return failure(400, 1150, "The player has no rewards account")
        }
        val player = player(call)
        val index = levelIndex(player)
        val spin = index > player.rewardedLevel
        player.rewardedLevel = maxOf(player.rewardedLevel, index)
        val level = levels.getOrNull(index) ?: JsonObject()
        val details = level.deepCopy()
        details.addProperty("max_tokens", levels.getOrNull(index + 1)?.long("min_tokens"))
        details.add("images", GSON.toJsonTree(IMAGE_SIZES.associateWith { "${data.origin}/assets/levels/${level.str("name").lowercase()}.png" }))
        return ok(mapOf("all_time_token" to player.earnedAllTime, "balance" to player.balance, "has_rewards_spin" to spin,
            "level" to index + 1, "level_name" to level.str("name"), "level_details" to details))
    }

    /**
     * The welcome tokens of the member's level (VIP and elite members get their own), once.
     */
    private fun welcomeTokens(call: Call): Answer {
        if (accounts.byCredentials(call["Emh"], call["Gmt"]) == null) {
            return failure(400, 1151, "The player has no rewards account")
        }
        val player = player(call)
        if (player.welcomeGiven) {
            return failure(400, 1151, "The welcome tokens were given already")
        }
        val level = levels.getOrNull(levelIndex(player)) ?: JsonObject()
        val tokens = when (vipBadge(player).first) {
            3 -> level.int("welcome_vip_elite_tokens")
            2 -> level.int("welcome_vip_tokens")
            else -> level.int("welcome_player_tokens")
        }
        player.welcomeGiven = true
        credit(player, tokens)
        return ok(mapOf("earned_alltime" to player.earnedAllTime, "submitted" to true, "balance" to player.balance,
            "welcome_token_description" to "Welcome bonus for ${level.str("name")} players", "welcome_token" to tokens))
    }

    /**
     * One of rules.featuredRewards, a new one each day.
     */
    private fun featuredReward(): Answer {
        val rewards = data.rules.arr("featuredRewards").objects()
        if (rewards.isEmpty()) {
            return failure(404, 1160, "No reward is featured")
        }
        return ok(rewards[(clock.today().toEpochDay() % rewards.size).toInt()])
    }

    /**
     * The member's VIP badge and progress; alert 1 when they changed since the alert was last
     * shown; act 1 when the player spun today. Guests have none.
     */
    private fun vipStatus(call: Call): Answer {
        accounts.byCredentials(call["Emh"], call["Gmt"]) ?: return failure(404, 1300, "Guests have no VIP status")
        val player = player(call)
        val (badge, progress) = vipBadge(player)
        val previous = player.vipShown ?: (badge to progress)
        val active = player.spin > 0 || player.round > 1 || player.completedToday > 0
        val text = badges.firstOrNull { it.int("badge") == badge } ?: JsonObject()
        val warning = !active && badge > 1
        return ok(mapOf(
            "level" to badge - 1,
            "badge" to badge,
            "alert" to if (previous != badge to progress) 1 else 0,
            "act" to if (active) 1 else 0,
            "msg" to mapOf("id" to "vip-$badge-${clock.today()}", "badge" to badge, "progress" to progress,
                "detail" to mapOf("header" to text.str("header"),
                    "body" to if (warning) text.str("warningBody") else text.str("body"),
                    "type" to if (warning) "warning" else "info",
                    "style" to "default", "_name" to text.str("name"), "_source" to "stand-in")),
            "prev" to mapOf("badge" to previous.first, "progress" to previous.second)))
    }

    private fun vipAlertShown(call: Call): Answer {
        accounts.byCredentials(call["Emh"], call["Gmt"]) ?: return failure(404, 1300, "Guests have no VIP status")
        val player = player(call)
        player.vipShown = vipBadge(player)
        return ok()
    }

    /**
     * CUSTV for VIP members, CFVE too for VIP elite ones.
     */
    private fun segments(call: Call): Answer {
        accounts.byCredentials(call["Emh"], call["Gmt"]) ?: return failure(404, "1210", "No member has these credentials")
        val badge = vipBadge(player(call)).first
        return ok(mapOf("segments" to listOfNotNull("CUSTV".takeIf { badge >= 2 }, "CFVE".takeIf { badge >= 3 })))
    }

    private fun getProperty(call: Call): Answer {
        val player = player(call)
        val now = clock.now()
        player.cloud.entries.removeIf { (_, value) -> value.second != null && value.second!! < now }
        if (call["All"] == "1") {
            return ok(mapOf("properties" to player.cloud.mapValues { it.value.first }))
        }
        val value = player.cloud[call["Key"]] ?: return failure(404, 1400, "No property ${call["Key"]}")
        return ok(mapOf(call["Key"] to value.first))
    }

    /**
     * Keeps the value (TimeToLive: seconds it lasts).
     */
    private fun setProperty(call: Call): Answer {
        if (call["Key"].isEmpty()) {
            return failure(400, 1401, "A property needs a key")
        }
        val ttl = call["TimeToLive"].toLongOrNull()
        player(call).cloud[call["Key"]] = call["Value"] to ttl?.let { clock.now() + it * 1000 }
        return ok()
    }

    /**
     * A promotion of rules.promos: its tokens go to the member once (errorCode 0) with its launch
     * activities, else errorCode 100 (no member), 101 (used already, or not this business unit),
     * 201 (no such promotion) or 206 (a higher registration needed).
     */
    private fun checkPromo(call: Call): Answer {
        val key = call.param("promo-key").uppercase()
        val promo = data.rules.obj("promos")?.obj(key) ?: return promoError(201, "No promotion has the key $key")
        val member = accounts.byGmt(call.param("gmt")) ?: return promoError(100, "Sign in to use this promotion")
        if (call.param("businessUnitId") != data.rules.str("businessUnitId", "103")) {
            return promoError(101, "This promotion is not for this application")
        }
        if (REG_LEVELS.indexOf(member.regLevel) < REG_LEVELS.indexOf(promo.str("minRegLevel", "MiniReg"))) {
            return promoError(206, "Register to use this promotion")
        }
        val player = player(member.gmt)
        if (!player.promosUsed.add(key)) {
            return promoError(101, "This promotion was used already")
        }
        credit(player, promo.int("tokens"))
        return ok(mapOf("errorCode" to 0, "errorDescription" to null, "launchActivities" to promo.arr("launchActivities"),
            "transactions" to listOf(mapOf("transactionType" to promo.str("transactionType", "TOKENS"), "responseData" to mapOf(
                "CP_PROMO_HDR" to promo.str("header"), "CP_PROMO_BDY" to promo.str("body"), "CP_PROMO_BTN" to promo.str("button"),
                "CP_PROMO_ICON" to promo.str("icon"), "tokens" to promo.int("tokens").toString())))))
    }

    private fun promoError(code: Int, description: String): Answer =
        ok(mapOf("errorCode" to code, "errorDescription" to description, "launchActivities" to emptyList<Any>(),
            "transactions" to emptyList<Any>()))

    /**
     * The device of the request's user agent: an id for each user agent seen, and its type.
     */
    private fun deviceDetails(call: Call): Answer {
        val agent = call.header("User-Agent")
        val id = userAgents.getOrPut(agent) { 1000L + userAgents.size + 1 }
        val type = when {
            agent.contains("Tablet", ignoreCase = true) || agent.contains("iPad") -> "Tablet"
            agent.contains("Windows NT") || agent.contains("Macintosh") || agent.contains("X11") -> "Desktop"
            else -> "Mobile"
        }
        return ok(mapOf("UserAgentId" to id, "DeviceType" to type, "UserAgent" to agent))
    }

    companion object {
        private val IMAGE_SIZES = listOf("35x35", "53x53", "64x64", "107x107", "162x162", "192x192", "192x192-glow")
        private val REG_LEVELS = listOf("Guest", "MiniReg", "MiniRegPlus", "NoPassword", "FullReg")
    }
}
