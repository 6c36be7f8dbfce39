/*
 * Maps an offer JSON object through Gson: it keeps the offer's ids, picture, percentage and date
 * strings next to the nested product and its quantity-pricing entry.
 */
package com.solravel.model.offers

import com.google.gson.annotations.SerializedName
import com.solravel.model.product.ProductData
import com.solravel.model.product.ProductDataQuantityPricing

/**
 * Each SerializedName key matches its property name, so renaming a property keeps the JSON key;
 * the pricing entry is read from the key item.
 */
data class OffersData (

	@SerializedName("offerId") 							val offerId : Int,
	@SerializedName("offerProductId") 					val offerProductId : Int,
	@SerializedName("offerProductQuantityPricingId") 	val offerProductQuantityPricingId : Int,
	@SerializedName("offerPictureUrl") 					val offerPictureUrl : String,
	@SerializedName("offerPictureFilepath") 			val offerPictureFilepath : String,
	@SerializedName("offerPercentage") 					val offerPercentage : Float,
	@SerializedName("offerExpiryDate") 					val offerExpiryDate : String,
	@SerializedName("offerCreatedDate") 				val offerCreatedDate : String,
	@SerializedName("offerLastUpdatedDate") 			val offerLastUpdatedDate : String,
	@SerializedName("product") 							val product : ProductData,
	@SerializedName("item") 							val item : ProductDataQuantityPricing
)
