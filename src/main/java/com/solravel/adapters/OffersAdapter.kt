/*
 * Shows offers as a RecyclerView list of images, loading each offer's picture through
 * AppUtils.loadImage with a placeholder and passing taps on that image to an OfferListener. A null
 * offer list is treated as empty. Each bound row hands its own OffersAdapterData to the listener,
 * and only when that data is non-null.
 */
package com.solravel.adapters

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solravel.R
import com.solravel.model.offers.OffersAdapterData
import com.solravel.ui.MainActivity
import com.solravel.utils.AppUtils
import kotlinx.android.synthetic.main.item_offers_layout.view.*

class OffersAdapter(val context: Context?, private val offerList: ArrayList<OffersAdapterData>?, internal val offerListener: OfferListener):
        RecyclerView.Adapter<OffersAdapter.ViewHolder>() {
        private var screenWidth = 0
        // Implemented by the host screen, which receives the data of the tapped row.
        interface OfferListener{
                fun onOfferClicked(offersAdapterData: OffersAdapterData)
        }



        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                // Reads the display metrics from the hosting activity's window manager each time a
                // row view is created, so the constructor's context has to be a MainActivity for
                // the cast to succeed.
                val displayMetrics = DisplayMetrics()
                (context as MainActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                screenWidth = displayMetrics.widthPixels

               val view = LayoutInflater.from(context).inflate(R.layout.item_offers_layout,parent,false)
               return ViewHolder(view)
        }

        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        override fun getItemCount(): Int = offerList?.size?:0

        // Position is always below getItemCount, so get stays inside the list whenever the list is
        // non-null.
        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindData(offerList?.get(position))

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                private val ivOfferImage = itemView.ivOfferImage
                private val csOffer = itemView.cvOffer
                fun bindData(offersAdapterData: OffersAdapterData?){
                        AppUtils.loadImage(context, ivOfferImage = ivOfferImage , imageUrl = offersAdapterData?.offerPictureUrl, placeHolderId = R.drawable.ic_placeholder)


                        ivOfferImage.setOnClickListener{
                                // The click listener is set again on every bind, so a recycled
                                // view reports its current row; with null data the lambda just
                                // returns and the listener is not called.
                                offerListener.onOfferClicked(offersAdapterData?:return@setOnClickListener)
                        }
                }
        }

}
