/*
 * Gson model of a balance response, with nullable balance and earned_alltime strings.
 */
package pch.apps.pchslots.persistence.dao.token.model

import com.google.gson.annotations.SerializedName

class TokenBalance(

    @SerializedName("balance")
    var balance: String?,

    @SerializedName("earned_alltime")
    var earned_alltime: String?
)
