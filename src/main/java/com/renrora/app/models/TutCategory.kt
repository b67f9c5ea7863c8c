/*
 * Lets a topic record pass through an Android Parcel: writeToParcel writes its five fields and the
 * nested Creator, exposed as CREATOR, reads them back in the same order.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable

data class TutCategory(
    val created_at: String,
    val id: Int,
    val topic_image: String,
    val topic_name: String,
    val topic_description: String? = ""
):Parcelable
{
    override fun describeContents(): Int  = 0

    // The write order must match the read order in createFromParcel, or values land in the wrong
    // properties.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created_at)
        parcel.writeInt(id)
        parcel.writeString(topic_image)
        parcel.writeString(topic_name)
        parcel.writeString(topic_description)
    }

    class Creator : Parcelable.Creator<TutCategory> {
        override fun createFromParcel(parcel: Parcel): TutCategory {
            // Each !! read throws if that string was written as null; only topic_description may
            // come back null.
            return TutCategory(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TutCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutCategory> = Creator()
    }
}
