/*
 * Holds the token strings that Gson reads from a JSON field named tokens.
 */
package pch.apps.pchslots.mvp.model.ads

import com.google.gson.annotations.SerializedName

data class TokensResponse (
    @SerializedName("tokens")
    var tokens: List<String>
)
