/*
 * Adapts a MemberDetailResponse to the UserData interface by copying its fields once at
 * construction and returning them from plain getters. Null strings become empty and a null test
 * flag becomes false, while age, birthday and addressId pass through unchanged.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.model

import pch.apps.pchslots.persistence.dao.authenticate.model.MemberDetailResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.UserData

/**
 * Implementation of UserData interface.
 */
class UserDataImpl (memberDetails: MemberDetailResponse) : UserData {

    /**
     * Values are captured once here, so later changes to the response object are not reflected by
     * the getters.
     */
    private val firstName = memberDetails.firstName ?: ""
    private val lastName = memberDetails.lastName ?: ""
    private val firstEverRegDate = memberDetails.firstEverRegDate ?: ""
    private val state = memberDetails.state ?: ""
    private val city = memberDetails.city ?: ""
    private val title = memberDetails.title ?: ""
    private val age = memberDetails.age
    private val birthday = memberDetails.birthday
    private val birthdayMonth = memberDetails.birthdayMonth ?: ""
    private val lastInitial = memberDetails.lastInitial ?: ""
    private val isTestAccount = memberDetails.isTestAccount ?: false
    private val addressId = memberDetails.addressId
    /**
     * Inverts doNotSell: true gives false and false gives true, while null defaults to true, so
     * sharing stays on unless the member opted out.
     */
    private val sendUserDataToAdvertisers = memberDetails.doNotSell?.not() ?: true

    override fun getFirstName():String {
        return firstName
    }

    override fun getLastName():String {
        return lastName
    }

    override fun getFirstEverRegDate():String {
        return firstEverRegDate
    }

    override fun getState():String {
        return state
    }

    override fun getCity():String {
        return city
    }

    override fun getTitle():String {
        return title
    }

    override fun getAge():Int {
        return age
    }

    override fun getBirthday():Int {
        return birthday
    }

    override fun getBirthdayMonth():String {
        return birthdayMonth
    }

    override fun getLastInitial():String {
        return lastInitial
    }

    override fun isTestAccount():Boolean {
        return isTestAccount
    }

    /**
     * This is the only getter that can return null, since addressId is passed through without a
     * default.
     */
    override fun getAddressId():Int? {
        return addressId
    }

    override fun isSendUserDataToAdvertisers(): Boolean {
        return sendUserDataToAdvertisers
    }

}
