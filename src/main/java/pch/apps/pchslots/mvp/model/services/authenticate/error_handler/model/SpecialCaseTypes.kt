/*
 * Special registration outcomes keyed by numeric code, mixing small codes with codes in the 92000
 * range.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model

enum class SpecialCaseTypes(val code: Int){
  EMAIL_VALIDATION_PSTSUP(1),
  MANDATE_PASSWORD(92003),
  ACCOUNT_EXIST_WITH_PASSWORD(92001),
  ACCOUNT_EXIST_WITH_PASSWORD2(92002),
  SUSPICIOUS_EMAIL(2),
  AUTO_CORRECT_ADDRESS(3),
  IP_BLOCK_PSTIP(4),
  INVALID_AUTH_TICKET(5),
  UNSUPPORTED_ERROR(10);

  companion object {
    /**
     * Linear search; unknown codes return null, not UNSUPPORTED_ERROR.
     */
    fun fromValue(value: Int): SpecialCaseTypes? = values().find { it.code == value }
  }
}
