/*
 * Shared string keys for slider, category, product, order, address and cart values, so the writer
 * and the reader use one spelling.
 */
package com.solravel.utils.constants

object PDConstants {
    const val PD_SLIDER_IMAGE_OBJECT="sliderImage"
    const val PD_SLIDER_IS_LAST = "isLast"
    const val PD_SUB_CATEGORY_DATA = "subCategories"
    const val PD_PRODUCT_DETAILED_INFORMATION = "productAllInformation"
    const val PD_USER_SELECTED_ORDER = "userSelectedOrder"
    const val PD_USER_ADDRESS_INFORMATION_LIST = "userAddressList"
    const val PD_USER_CART_ITEMS_LIST = "userCartItemsList"
}
