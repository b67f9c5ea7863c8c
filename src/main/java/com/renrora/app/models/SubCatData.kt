/*
 * Holds one subcategory record and makes it Parcelable by writing its eight fields to a Parcel and
 * reading them back in the same order.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable

data class SubCatData(
    val created_at: String,
    val description: String,
    val id: Int,
    val level: String,
    val sub_topic: String,
    val subtopic_image: String,
    val topic_id: Int,
    val message: String? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; only message may come back
     * null, and each !! throws if another string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created_at)
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeString(level)
        parcel.writeString(sub_topic)
        parcel.writeString(subtopic_image)
        parcel.writeInt(topic_id)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SubCatData> {
        override fun createFromParcel(parcel: Parcel): SubCatData {
            return SubCatData(parcel)
        }

        override fun newArray(size: Int): Array<SubCatData?> {
            return arrayOfNulls(size)
        }
    }
}
