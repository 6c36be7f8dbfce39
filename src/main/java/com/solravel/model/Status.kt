package com.solravel.model

/**
 * Data class to hold status code and message.
 */

data class Status(
    val statusMessage:String,
    val messageKey:String,
    val statusCode:Int,
    val statusLevel:String,
    val uniqueId:String

)
