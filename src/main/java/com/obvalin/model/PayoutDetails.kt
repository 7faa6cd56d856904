/*
 * Carries one payout account between screens as a Parcelable and is also the type the server's
 * data is read into. The Parcel constructor reads the mode and then six strings in exactly the
 * order writeToParcel writes them. Adding or moving a field means changing both, or values land in
 * the wrong properties.
 */
package com.obvalin.model

import android.os.Parcel
import android.os.Parcelable

/** A payout account; transferMode is 1 for UPI, 2 for a bank account, 3 for Paytm. */
class PayoutDetails(
    var transferMode: Int = 0,
    var beneficiaryName: String? = null,
    var beneficiaryPhoneNo: String? = null,
    var beneficiaryEmail: String? = null,
    var beneficiaryVPA: String? = null,
    var beneficiaryAccount: String? = null,
    var beneficiaryIFSC: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(transferMode)
        parcel.writeString(beneficiaryName)
        parcel.writeString(beneficiaryPhoneNo)
        parcel.writeString(beneficiaryEmail)
        parcel.writeString(beneficiaryVPA)
        parcel.writeString(beneficiaryAccount)
        parcel.writeString(beneficiaryIFSC)
    }

    override fun describeContents() = 0

    /**
     * It is named CREATOR so the platform finds it as the class's static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PayoutDetails> {
        override fun createFromParcel(parcel: Parcel) = PayoutDetails(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PayoutDetails>(size)
    }
}
