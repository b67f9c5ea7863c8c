/*
 * Parcelable chatbot reply that wraps AIData with a message and a success flag. The parcel holds
 * the AIData fields first, then the message, then the flag.
 */
package com.renrora.app.models

import android.os.Parcel
import android.os.Parcelable

data class ChatBotModel(
    val data: AIData,
    val message: String,
    var success: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
        parcel.writeString(message)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatBotModel> {
        override fun createFromParcel(parcel: Parcel): ChatBotModel {
            // Arguments are evaluated left to right, which matches the order the fields were
            // written.
            return ChatBotModel(
                AIData.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChatBotModel?> {
            return arrayOfNulls(size)
        }
    }
}
