/*
 * Holds one question string and makes it Parcelable by hand, writing and reading just that string
 * so it can travel in a Bundle or Intent.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable

data class FollowOn(
    val question: String,
):Parcelable{
    /**
     * Reads back the single string writeToParcel wrote; the !! throws if that slot holds null.
     */
    private constructor(parcel: Parcel) : this (
        parcel.readString()!!,
        )

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowOn> = object : Parcelable.Creator<FollowOn> {
            override fun createFromParcel(source: Parcel): FollowOn {
                return FollowOn(source)
            }
            override fun newArray(size: Int): Array<FollowOn?> {
                return arrayOfNulls(size)
            }
        }
    }
}
