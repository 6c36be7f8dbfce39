/*
 * Compile-time text and flag constants: date and time patterns, unit and order status labels,
 * contact details and web addresses.
 */
package com.solravel.utils.constants

object StringConstants {
    const val DATE_FORMAT = "dd/MM/yyyy"
    const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
    const val MONTH_NAME_FORMAT = "MMM"
    /**
     * Lowercase hh is the 1–12 clock hour, so the a marker (AM/PM) is what tells morning from
     * evening.
     */
    const val TIME_FORMAT_HH_MM_A = "hh:mm a"
    const val EMPTY = ""
    const val SPACE = " "
    /**
     * Boolean constants, not strings, even though they live in this object.
     */
    const val COMPLETED_TRUE_FLAG = true
    const val COMPLETED_FALSE_FLAG = false
    const val IS_ACTIVE_FLAG_TRUE = true
    const val IS_ACTIVE_FLAG_FALSE = false
    const val UNIT_ML = "ml"
    const val UNIT_GRAM = "gram"
    const val UNIT_KG = "kg"
    const val UNIT_LITER = "Ltr"
    const val ORDER_STATUS_PROCESSING = "Processing"
    const val ORDER_STATUS_DELIVERED = "Delivered"
    const val ORDER_STATUS_CANCELLED = "Cancelled"
    const val MOBILE_PREFIX_CODE = "+91"
    const val COLLABORATION_MOBILE = "+915550100123"
    const val COLLABORATION_EMAIL_ADDRESS="collab@mail.example"
    const val COLLABORATION_SUBJECT="Regarding Collaboration"
    const val ANDROID = "Android"
    const val NETWORK = "network"
    const val TERMS_AND_CONDITION_URL="https://files.example/Terms+and+conditions.pdf"
    /**
     * Prefix to be joined with a document address such as TERMS_AND_CONDITION_URL; whatever is
     * appended becomes the value of the url query parameter.
     */
    const val PDF_PRE_EXTENSION = "https://docs.google.com/gview?embedded=true&url="
}
