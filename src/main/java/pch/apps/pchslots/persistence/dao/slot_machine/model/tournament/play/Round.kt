/*
 * One round's number, article id, status and score, all nullable Ints mapped from capitalised JSON
 * keys such as RoundNumber.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

class Round {
    @SerializedName("RoundNumber")
    var roundNumber: Int? = null

    @SerializedName("ArticleId")
    var articleId: Int? = null

    @SerializedName("Status")
    var status: Int? = null

    @SerializedName("Score")
    var score: Int? = null
}
