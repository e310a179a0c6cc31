/*
 * Gson model of a round: article id, round number and score, each null when absent.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats

import com.google.gson.annotations.SerializedName

class Round {
    @SerializedName("ArticleId")
    var articleId: Int ? = null
    @SerializedName("RoundNumber")
    var roundNumber: Int? = null
    @SerializedName("Score")
    var score: Int? = null

}
