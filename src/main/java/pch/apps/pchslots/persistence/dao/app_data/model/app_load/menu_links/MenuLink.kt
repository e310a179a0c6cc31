/*
 * Carries a menu entry's title, action, permission and URL on top of the fields inherited from
 * Action, filled by Gson via the SerializedName keys, by the long constructor or from a Parcel.
 * Parcel data is read back by position, so writeToParcel and the Parcel constructor must handle
 * the fields in the same order. CREATOR lets Android rebuild instances from that stream.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

class MenuLink : Action {
    var title: String? = null

    @SerializedName("action")
    var _action: String? = null

    @SerializedName("user_type_permission")
    var _userTypePermission: String? = null

    /**
     * Gson fills this from the actionUrl key, but it is stored apart from the inherited
     * _actionUrl.
     */
    @SerializedName("actionUrl")
    var _menuActionUrl: String? = null

    constructor(
        id: Int, _featureIcon: String, _tileIcon: String, _action: String, _actionUrl: String,
        title: String, credentials: String, actionController: String, actionName: String,
        pchAppUrl: String, _userTypePermission: String
    ) {
        // The _actionUrl argument goes to _menuActionUrl, while pchAppUrl fills the inherited
        // _actionUrl.
        _menuActionUrl = _actionUrl
        this._action = _action
        this.title = title
        _id = id
        this._featureIcon = _featureIcon
        this._tileIcon = _tileIcon
        _credentials = credentials
        _actionController = actionController
        _actionName = actionName
        this._actionUrl = pchAppUrl
        this._userTypePermission = _userTypePermission
    }

    /**
     * Writes eleven values in a fixed order; any field added here must be read at the same
     * position in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(_id)
        dest.writeString(_featureIcon)
        dest.writeString(_tileIcon)
        dest.writeString(_credentials)
        dest.writeString(_actionController)
        dest.writeString(_actionName)
        dest.writeString(_actionUrl)
        dest.writeString(_action)
        dest.writeString(_userTypePermission)
        dest.writeString(title)
        dest.writeString(_menuActionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the values back in exactly writeToParcel's order; a mismatch shifts every later field.
     */
    constructor(`in`: Parcel) {
        _id = `in`.readInt()
        _featureIcon = `in`.readString()
        _tileIcon = `in`.readString()
        _credentials = `in`.readString()
        _actionController = `in`.readString()
        _actionName = `in`.readString()
        _actionUrl = `in`.readString()
        _action = `in`.readString()
        _userTypePermission = `in`.readString()
        title = `in`.readString()
        _menuActionUrl = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuLink> = object : Parcelable.Creator<MenuLink> {
            override fun createFromParcel(source: Parcel): MenuLink {
                return MenuLink(source)
            }
            override fun newArray(i: Int): Array<MenuLink?> {
                return arrayOfNulls(i)
            }
        }
    }
}
