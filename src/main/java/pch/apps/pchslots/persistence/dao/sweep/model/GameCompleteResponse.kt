/*
 * Gson model that reads the response's boolean gameComplete field into isGameComplete.
 */
package pch.apps.pchslots.persistence.dao.sweep.model

import com.google.gson.annotations.SerializedName

data class GameCompleteResponse(

        @SerializedName("gameComplete") val isGameComplete: Boolean
)
