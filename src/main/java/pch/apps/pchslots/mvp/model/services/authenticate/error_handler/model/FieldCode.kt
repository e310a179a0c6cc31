/*
 * Registration form fields keyed by numeric error code.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model

enum class FieldCode(val code: Int) {
  TITLE(11),
  FIRST_NAME(12),
  LAST_NAME(13),
  EMAIL(20),
  CONFIRM_EMAIL(21),
  PASSWORD(22),
  CONFIRM_PASSWORD(23),
  ADDRESS_1(14),
  ADDRESS_2(15),
  CITY(16),
  STATE(17),
  ZIP_CODE(18),
  DOB(24),
  UNSPECIFIED(9999);

  companion object {
    /**
     * Linear search; an unknown code yields null, not UNSPECIFIED.
     */
    fun fromValue(value: Int): FieldCode? = values().find { it.code == value }

    /**
     * Builds a fresh mutable list on every call.
     */
    fun getAddressFields(): ArrayList<FieldCode> {
      return arrayListOf(ADDRESS_1, ADDRESS_2, CITY, STATE, ZIP_CODE)
    }
  }

}
