/*
 * Parcelable answer with its follow-on list. writeToParcel writes the answer, then the list size,
 * then each FollowOn, and CREATOR reads them back in the same order.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable

data class AIData(
    val answer: String,
    val follow_on: MutableList<FollowOn>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        // list size first, then each item in order
        parcel.writeInt(follow_on.size)
        for (on in follow_on) {
            on.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AIData> {
        override fun createFromParcel(parcel: Parcel): AIData {
            // A null answer in the parcel throws here, because the field is non-null.
            val answer = parcel.readString()!!
            val size = parcel.readInt()
            // The capacity is the size written earlier; a size of 0 gives an empty list and no
            // items are read.
            val followOn = ArrayList<FollowOn>(size)
            for (i in 0 until size) {
                followOn.add(FollowOn.CREATOR.createFromParcel(parcel))
            }
            return AIData(answer, followOn)
        }

        override fun newArray(size: Int): Array<AIData?> {
            return arrayOfNulls(size)
        }
    }
}
