/*
 * Stores a fixed multiplier and CPM given at construction, plus a map from event name to opt-in
 * price that addOptInValue fills. Adding the same name again overwrites its price.
 */
package pch.apps.pchslots.mvp.model.services.app_data.model

class MonetizationManager(val appsFlyerMultiplier: Int, val appNexusCPM: Double) {

    private val optInValues = HashMap<String, Double>()

    fun addOptInValue(eventName: String, price: Double) {
        optInValues[eventName] = price
    }

    /**
     * Returns null for event names that were never added.
     */
    fun getOptInValue(eventName: String): Double? = optInValues[eventName]
}
