/*
 * Maps VIP badge levels to integer codes, looking a level up by its code.
 */
package pch.apps.pchslots.mvp.model.vip

enum class VipBadgeStatus(val value: Int) {
    AVERAGE(1),
    VIP(2),
    VIP_ELITE(3);
    companion object {

        @JvmStatic
        fun getInstance(value: Int): VipBadgeStatus {
            for (statusType in values()) {
                if (statusType.value == value) {
                    return statusType
                }
            }
            return AVERAGE
        }
    }
}
