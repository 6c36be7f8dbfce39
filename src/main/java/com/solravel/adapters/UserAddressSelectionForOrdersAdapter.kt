/*
 * Shows saved addresses as cards of equal width, each about five sixths of the screen, for
 * choosing an address. onCreateViewHolder reads the screen width into the shared screenWidth field
 * before any holder exists. bindData uses that width to size each card, fills the same text fields
 * as the plain address list, and shows the tick only for selected entries. A tap toggles
 * isSelected on the list's object and hands the non-null entry to UserAddressSelection; rebinding
 * is left to whoever handles that call.
 */
package com.solravel.adapters

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.solravel.R
import com.solravel.model.address.UserAddressAdapterData
import com.solravel.ui.MainActivity
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible

class UserAddressSelectionForOrdersAdapter(
    val context: Context?,
    private val userAddress: ArrayList<UserAddressAdapterData>?,
    val userAddressSelection: UserAddressSelection,
) : RecyclerView.Adapter<UserAddressSelectionForOrdersAdapter.ViewHolder>() {

    private var screenWidth = 0
    /**
     * The Context must be a MainActivity, or the cast throws when the first card is created. The
     * width is read again on each creation, so cards bound afterwards use the current display
     * width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val displayMetrics = DisplayMetrics()
        (context as MainActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_user_address, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return userAddress?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(userAddress?.get(position))
    }

    interface UserAddressSelection {
        fun onAddressSelection(userAddressData: UserAddressAdapterData)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvItemUserAddressUserName: TextView =
            itemView.findViewById(R.id.tvItemUserAddressUserName)
        private val tvItemUserAddressLine1: TextView =
            itemView.findViewById(R.id.tvItemUserAddressLine1)
        private val tvItemUserAddressLocality: TextView =
            itemView.findViewById(R.id.tvItemUserAddressLocality)
        private val tvItemUserAddressStateCity: TextView =
            itemView.findViewById(R.id.tvItemUserAddressStateCity)
        private val tvItemUserAddressPinCode: TextView =
            itemView.findViewById(R.id.tvItemUserAddressPinCode)
        private val tvItemUserAddressType: TextView =
            itemView.findViewById(R.id.tvItemUserAddressType)
        private val cdCartUserAddress = itemView.findViewById<CardView>(R.id.cdCartUserAddress)
        private val ivItemUserAddressDefaultSelected =
            itemView.findViewById<ImageView>(R.id.ivItemUserAddressDefaultSelected)

        fun bindData(userAddressData: UserAddressAdapterData?) {
            // With a 1080-pixel-wide screen, 1080 / 1.2 is 900.0, so each card is 900 pixels wide.
            // The params are assigned back so the new width takes effect.
            val layoutParams = cdCartUserAddress.layoutParams
            // Each card spans a fraction of the screen width
            layoutParams.width = (screenWidth / 1.2).toInt()
            cdCartUserAddress.layoutParams = layoutParams

            tvItemUserAddressUserName.text = userAddressData?.addressName
            tvItemUserAddressLine1.text = userAddressData?.addressHouseNo
            tvItemUserAddressLocality.text = userAddressData?.addressLocality
            // Shows the city, then the state, joined by a hyphen, for example "Pune-Maharashtra".
            tvItemUserAddressStateCity.text =
                "${userAddressData?.addressCity}-${userAddressData?.addressState}"
            // A null pin code or a null entry shows as the text "null".
            tvItemUserAddressPinCode.text = userAddressData?.addressPinCode.toString()
            tvItemUserAddressType.text = userAddressData?.adType.toString()
            userAddressData?.let {
                // Both branches set the tick so that a recycled card never keeps the tick from a
                // previous entry.
                if (it.isSelected) ivItemUserAddressDefaultSelected.makeVisible()
                else ivItemUserAddressDefaultSelected.makeGone()
                if (it.addressSelected && it.isSelected) {
                    ivItemUserAddressDefaultSelected.makeVisible()
                }
            }
            // The listener is replaced on each bind, so a tap acts on the entry now shown. The
            // flag is flipped first, so the callback sees the new state, and a null entry is never
            // reported.
            itemView.setOnClickListener {
                userAddressData?.isSelected = !userAddressData?.isSelected!!
                userAddressData?.let { data ->
                    userAddressSelection.onAddressSelection(data)
                }
            }
        }
    }
}
