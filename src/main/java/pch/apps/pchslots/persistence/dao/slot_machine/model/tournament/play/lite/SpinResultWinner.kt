/*
 * Carries one winner's name, score and cash amount, and lets Android pass it between components as
 * a Parcelable. writeToParcel and the private Parcel constructor must use the same field order:
 * name, then score, then cash amount.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite

import android.os.Parcel
import android.os.Parcelable

class SpinResultWinner : Parcelable {
    var name: String? = null

    var score: Int? = null

    var cashAmount: Int? = null

    constructor()

    constructor(name: String, score: Int?) {
        this.name = name
        this.score = score
        // The two-argument form sets the cash amount to 0 rather than leaving it null.
        cashAmount = 0
    }

    constructor(name: String, score: Int?, cashAmount: Int?) {
        this.name = name
        this.score = score
        this.cashAmount = cashAmount
    }

    /**
     * A score or cash amount that was null when written comes back as 0, not null.
     */
    private constructor(`in`: Parcel) {
        name = `in`.readString()
        score = `in`.readInt()
        cashAmount = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 if score or cashAmount is null, which is possible after the no-arg constructor or
     * when a null is passed in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(score ?: 0)
        dest.writeInt(cashAmount ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpinResultWinner> = object : Parcelable.Creator<SpinResultWinner> {
            override fun createFromParcel(`in`: Parcel): SpinResultWinner {
                return SpinResultWinner(`in`)
            }

            override fun newArray(size: Int): Array<SpinResultWinner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
