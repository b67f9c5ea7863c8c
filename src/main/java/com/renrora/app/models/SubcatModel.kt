/*
 * Holds a list of SubCatData plus message, status and count, and parcels the list inline: its size
 * first, then each item's fields.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable

data class SubcatModel(
    val data: List<SubCatData>,
    val message: String,
    val status: Int,
    val count: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        arrayListOf<SubCatData>().apply {
            // The leading size says how many SubCatData blocks follow; for example, size 2 reads
            // two items before message, status and count.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(SubCatData.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * count is written separately from data.size, so the two values need not match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(message)
        parcel.writeInt(status)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubcatModel> {
        override fun createFromParcel(parcel: Parcel): SubcatModel {
            return SubcatModel(parcel)
        }

        override fun newArray(size: Int): Array<SubcatModel?> {
            return arrayOfNulls(size)
        }
    }
}
