/*
 * Holds one order with its customer, payment method, shipping address and invoice items, and
 * flattens it to and from an Android Parcel. writeToParcel writes the scalar fields in declaration
 * order, then the three nested objects, then a count followed by each invoice item. The private
 * constructor reads them back in exactly that sequence, and CREATOR hands that constructor to the
 * framework.
 */
package com.solravel.model.order

import android.os.Parcel
import android.os.Parcelable
import com.solravel.model.address.UserAddressData
import com.solravel.model.master.PaymentMethodMaster
import com.solravel.model.master.UserMaster

data class OrderData(
    val orderId: Int,
    val orderCustomerId: Int,
    val orderPaymentModeId: Int,
    val orderShippingAddressId: Int,
    val orderItemQuantity: String?,
    val orderTotalAmount: Float,
    val orderTotalTax: Int,
    val orderIsPaid: Boolean,
    val orderLastUpdatedBy: String,
    val orderCreatedDate: String,
    val orderLastUpdatedDate: String,
    val orderStatus: String?,
    val userMaster: UserMaster,
    val paymentMethodMaster: PaymentMethodMaster,
    val userAddress: UserAddressData,
    val invoiceItems: List<MyOrderInvoiceItems>
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field, since any reordering shifts every later
     * value; the three non-null strings throw if a null was written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        UserMaster.CREATOR.createFromParcel(parcel) as UserMaster,
        PaymentMethodMaster.CREATOR.createFromParcel(parcel) as PaymentMethodMaster,
        UserAddressData.CREATOR.createFromParcel(parcel),
        mutableListOf<MyOrderInvoiceItems>().apply {
            // The size prefix is written by writeToParcel, and a zero size yields an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(MyOrderInvoiceItems.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        parcel.writeInt(orderCustomerId)
        parcel.writeInt(orderPaymentModeId)
        parcel.writeInt(orderShippingAddressId)
        parcel.writeString(orderItemQuantity)
        parcel.writeFloat(orderTotalAmount)
        parcel.writeInt(orderTotalTax)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (orderIsPaid) 1 else 0)
        parcel.writeString(orderLastUpdatedBy)
        parcel.writeString(orderCreatedDate)
        parcel.writeString(orderLastUpdatedDate)
        parcel.writeString(orderStatus)
        // Nested objects are written inline with no length marker, so each one's own read order
        // must match its writes exactly.
        userMaster.writeToParcel(parcel, 0)
        paymentMethodMaster.writeToParcel(parcel, 0)
        userAddress.writeToParcel(parcel, 0)
        parcel.writeInt(invoiceItems.size)
        for (item in invoiceItems) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            return OrderData(parcel)
        }

        override fun newArray(size: Int): Array<OrderData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderData> = Creator()
    }
}
