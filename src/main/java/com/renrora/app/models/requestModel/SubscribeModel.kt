/*
 * Carries fourteen string fields about a plan purchase and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so both lists must stay aligned.
 */
package com.renrora.app.models.requestModel

import android.os.Parcel
import android.os.Parcelable

data class SubscribeModel (
    var plan_id: String,
    var user_id: String,
    var plan_price: String,
    var expire_date: String,
    var plan_duration: String,
    var purchase_plan: String,
    var type: String,
    var product_id: String,
    var subscription_id: String,
    var expire_time: String,
    var isfree: String,
    var start_date: String,
    var currency: String,
    var purchase_token: String
) : Parcelable {
    /**
     * Reads values by position, so a reordered or shorter parcel gives shifted fields, and any
     * null read fails at !! with NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * A new field must be written here at the same position it is read in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plan_id)
        parcel.writeString(user_id)
        parcel.writeString(plan_price)
        parcel.writeString(expire_date)
        parcel.writeString(plan_duration)
        parcel.writeString(purchase_plan)
        parcel.writeString(type)
        parcel.writeString(product_id)
        parcel.writeString(subscription_id)
        parcel.writeString(expire_time)
        parcel.writeString(isfree)
        parcel.writeString(start_date)
        parcel.writeString(currency)
        parcel.writeString(purchase_token)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<SubscribeModel> {
        override fun createFromParcel(parcel: Parcel): SubscribeModel {
            return SubscribeModel(parcel)
        }

        /**
         * Slots start null until the caller fills them.
         */
        override fun newArray(size: Int): Array<SubscribeModel?> {
            return arrayOfNulls(size)
        }
    }
}
