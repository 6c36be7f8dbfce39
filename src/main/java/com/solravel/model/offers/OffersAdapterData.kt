/*
 * Bundles an offer with its product and quantity-pricing values into one record of plain fields;
 * prices and the percentage are Floats, while dates and URLs stay as strings.
 */
package com.solravel.model.offers

data class OffersAdapterData(
    val offerId: Int,
    val offerProductId: Int,
    val offerProductQuantityPricingId: Int,
    val productUnitId: Int,
    val productRating: Int,
    val offerPercentage: Float,
    val productPrice: Float,
    val pqpOfferedPrice: Float,
    val offerPictureUrl: String,
    val offerExpiryDate: String,
    val productName: String,
    val productDescription: String,
    val productPictureUrl: String,
    val productUnit: String
)
