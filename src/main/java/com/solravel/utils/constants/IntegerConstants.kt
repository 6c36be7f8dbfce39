/*
 * Compile-time numeric constants: address-type and payment-mode ids, delivery charge amounts, a
 * Long OTP seconds value, and plain named numbers and indexes.
 */
package com.solravel.utils.constants

object IntegerConstants {
    const val MINIMUM_DELIVERY_CHARGES_AMOUNT=200
    const val SELECTED_ADDRESS_TYPE_HOME_ID = 1
    const val SELECTED_ADDRESS_TYPE_WORK_ID = 2
    /**
     * Float, unlike the Int amount above, so arithmetic that mixes the two is done in Float.
     */
    const val DELIVERY_CHARGES = 40f
    const val PAYMENT_MODE_ID = 1
    const val ONLINE_PAYMENT_ID = 2
    const val OTP_SECONDS = 60L
    const val TWELVE = 12
    const val FIVE = 5
    const val FIFTEEN = 15
    const val THREE = 3
    const val SIX = 6
    const val TWO = 2
    const val INDEX_ZERO = 0
    const val INIT_FLOAT = 0.0f
    const val INDEX_ONE = 1
    const val INDEX_TWO = 2
    const val INDEX_THREE = 3
    const val INDEX_FOUR = 4
    const val INDEX_FIVE = 5
    const val INDEX_SIX = 6
    const val INDEX_SEVEN = 7
    const val INDEX_EIGHT = 8
    const val INDEX_NINE = 9
    const val INDEX_TEN=10
    const val ZERO=0
    const val ONE=1
}
