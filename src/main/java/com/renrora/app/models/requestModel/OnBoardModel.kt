/*
 * Carries three mutable strings, why, level and goal, through an Android Parcel; the nested
 * Creator reads them back in the order they were written.
 */
package com.renrora.app.models.requestModel

import android.os.Parcel
import android.os.Parcelable

data class OnBoardModel(
    var why: String,
    var level: String,
    var goal: String
):Parcelable
{
    override fun describeContents(): Int = 0

    // The write order why, level, goal must match the reads in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(why)
        parcel.writeString(level)
        parcel.writeString(goal)
    }

    class Creator : Parcelable.Creator<OnBoardModel> {
        override fun createFromParcel(parcel: Parcel): OnBoardModel {
            // Each !! throws if the matching value was written as null.
            return OnBoardModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OnBoardModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardModel> = Creator()
    }
}
