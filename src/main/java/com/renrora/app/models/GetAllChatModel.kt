/*
 * Wraps chat entries with a message and status, flattening them into a Parcel as a count, each
 * entry, message, then status; the private constructor reads in that same order, so both must
 * change together.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class GetAllChatModel(
    val data: List<ChatData>,
    val message: String,
    val status: Int
):Parcelable{
    private constructor(parcel: Parcel) : this(
        mutableListOf<ChatData>().apply {
            // The count written first tells the loop how many entries to read; an empty list
            // writes 0 and reads back none.
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Each entry is rebuilt through ChatData's creator, which must read exactly what
                // ChatData's writeToParcel wrote.
                add(parcelableCreator<ChatData>().createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        data.forEach {it.writeToParcel(dest,flags)}
        dest.writeString(message)
        dest.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAllChatModel> = object : Parcelable.Creator<GetAllChatModel> {
            override fun createFromParcel(source: Parcel): GetAllChatModel {
                return GetAllChatModel(source)
            }
            override fun newArray(size: Int): Array<GetAllChatModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
