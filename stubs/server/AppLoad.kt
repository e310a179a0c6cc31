// Stand-in for the game's backend server: the app load (game/load), made from app-load.json for
// the player who asks, and the check of its app id (game/validateappid). Part of the stand-in
// server described in StandInServer.kt.
package server

import com.google.gson.JsonObject

/**
 * The app load is app-load.json with an app id of the current hour (<prefix>-YYYYMMDDHH, so the
 * app loads again each hour), the time left to midnight, the reel sprite frames of each slots
 * action's machine, and the statuses of the content paths and actions as they stand for the player
 * (1 new, 2 in progress, 3 done): the tournament's rounds played, the sweepstakes entered today,
 * the rewarded videos used up.
 */
internal class AppLoad(
    private val data: StandInData,
    private val clock: Clock,
    private val players: Players,
    private val tournaments: Tournaments
) {
    fun routes(): List<Route> = listOf(
        Route("POST", "game/validateappid") { call, _ -> ok(mapOf("isValid" to (call["AppId"] == appId()))) },
        Route("POST", "game/load") { call, _ -> load(call) }
    )

    private fun appId(): String = "${data.rules.str("appIdPrefix", "SLT")}-${clock.hour()}"

    private fun load(call: Call): Answer {
        if (call["Platform"].isNotEmpty() && call["Platform"] != "Android") {
            return failure(400, 1001, "No app load for platform ${call["Platform"]}")
        }
        val player = players.player(call)
        val result = data.appLoad.deepCopy()
        result.addProperty("millisecondsToMidnight", clock.millisToMidnight())
        val gameData = result.obj("gameData") ?: return failure(500, 1002, "app-load.json has no gameData")
        gameData.obj("appData")?.addProperty("appId", appId())
        val rewardedPath = data.v26Config.obj("RewardedAds")?.str("RewardedContentPath")
        val rewardArticle = data.v26Config.obj("RewardedAds")?.str("RewardArticle") ?: ""
        for (content in gameData.arr("content").objects()) {
            val actions = content.arr("actions").objects()
            for (action in actions) {
                if (action.str("actioncontroller") == "SlotsController") {
                    data.machine(action.int("pch_app_slots__slot_backend_machine_id"))?.let { action.add("reelSpriteConfig", it.spriteConfig()) }
                }
            }
            when {
                content.str("pch_app_content_path_type").equals("Slots", ignoreCase = true) -> tournamentStatuses(content, actions, player)
                content.str("pch_app_content_path_type").equals("Sweepstakes", ignoreCase = true) -> sweepsStatuses(content, actions, player)
                content.str("name") == rewardedPath -> {
                    val plays = player.playsToday[rewardArticle] ?: 0
                    val limit = data.rules.obj("scoreGames")?.obj(rewardArticle)?.int("playsPerDay", Int.MAX_VALUE) ?: Int.MAX_VALUE
                    content.addProperty("status", if (plays >= limit) DONE else if (plays > 0) IN_PROGRESS else NEW)
                }
            }
        }
        return ok(result)
    }

    /**
     * Rounds before the player's round are done with the actions after them; the player's round is
     * in progress once spun; with no tournament left today the whole path is done.
     */
    private fun tournamentStatuses(content: JsonObject, actions: List<JsonObject>, player: Player) {
        if (player.completedToday >= tournaments.tournamentsPerDay) {
            actions.forEach { it.addProperty("status", DONE) }
            content.addProperty("status", DONE)
            return
        }
        var round = 0
        for (action in actions) {
            if (action.str("actioncontroller") == "SlotsController") {
                round = action.str("pch_app_slots__round_number").toIntOrNull() ?: (round + 1)
                action.addProperty("status", when {
                    round < player.round -> DONE
                    round == player.round && player.spin > 0 -> IN_PROGRESS
                    else -> NEW
                })
            } else {
                action.addProperty("status", if (round in 1 until player.round) DONE else NEW)
            }
        }
        val started = player.completedToday > 0 || player.round > 1 || player.spin > 0
        content.addProperty("status", if (started) IN_PROGRESS else NEW)
    }

    /**
     * A sweepstakes path is done once all its sweepstakes were entered today.
     */
    private fun sweepsStatuses(content: JsonObject, actions: List<JsonObject>, player: Player) {
        val ids = actions.flatMap { it.arr("sweepsSubmit").map { id -> id.asString } }
        val entered = ids.count { it in player.entriesToday }
        val status = when {
            ids.isNotEmpty() && entered == ids.size -> DONE
            entered > 0 -> IN_PROGRESS
            else -> NEW
        }
        content.addProperty("status", status)
        if (status == DONE) {
            actions.forEach { it.addProperty("status", DONE) }
        }
    }

    companion object {
        private const val NEW = 1
        private const val IN_PROGRESS = 2
        private const val DONE = 3
    }
}
