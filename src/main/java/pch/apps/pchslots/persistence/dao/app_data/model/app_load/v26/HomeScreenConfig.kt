/*
 * Maps the JSON keys MiniReg and FullReg to two lists of Screen, declared non-null.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26

import com.google.gson.annotations.SerializedName

data class HomeScreenConfig(
    @SerializedName("MiniReg")
    var miniReg: List<Screen>,
    @SerializedName("FullReg")
    var fullReg: List<Screen>
)
