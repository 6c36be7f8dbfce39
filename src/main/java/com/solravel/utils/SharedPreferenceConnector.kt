/*
 * Reads and writes the signed-in user's details and the device token in one private
 * SharedPreferences file. Every accessor opens the file through preferences, and every write uses
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.solravel.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored user and device. The device token is kept under "DEVICE_TOKEN", the key that the
 * splash screen reads.
 */
object SharedPreferenceConnector {

    private const val PREFERENCES = "solravel"
    private const val DEVICE_TOKEN = "DEVICE_TOKEN"
    private const val USER_ID = "USER_ID"
    private const val USER_NAME = "USER_NAME"
    private const val EMAIL_ADDRESS = "EMAIL_ADDRESS"
    private const val MOBILE_NUMBER = "MOBILE_NUMBER"
    private const val PROFILE_PICTURE = "PROFILE_PICTURE"
    private const val UDM_ID = "UDM_ID"

    /**
     * context!! makes every accessor throw NullPointerException when given a null context.
     */
    private fun preferences(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun readString(context: Context?, key: String, defaultValue: String?): String? =
        preferences(context).getString(key, defaultValue)

    /**
     * Writing null removes the key, so the matching getter falls back to its default.
     */
    private fun writeString(context: Context?, key: String, value: String?) =
        preferences(context).edit().putString(key, value).apply()

    fun writeBoolean(context: Context?, key: String, value: Boolean) =
        preferences(context).edit().putBoolean(key, value).apply()

    fun getUserID(context: Context?): Int = preferences(context).getInt(USER_ID, 0)

    /**
     * A null id is stored as 0, the same value getUserID returns when nothing is stored.
     */
    fun setUserID(context: Context?, userId: Int?) =
        preferences(context).edit().putInt(USER_ID, userId ?: 0).apply()

    /**
     * The default is an empty string, so the !! cannot fail.
     */
    fun getUserName(context: Context?): String = readString(context, USER_NAME, "")!!

    fun setUserName(context: Context?, userName: String?) = writeString(context, USER_NAME, userName)

    fun getUserEmailAddress(context: Context?): String? = readString(context, EMAIL_ADDRESS, null)

    fun setEmailAddress(context: Context?, emailAddress: String?) =
        writeString(context, EMAIL_ADDRESS, emailAddress)

    fun setUserMobileNumber(context: Context?, mobileNumber: String?) =
        writeString(context, MOBILE_NUMBER, mobileNumber)

    fun getUserProfilePicture(context: Context?): String? = readString(context, PROFILE_PICTURE, null)

    fun setUserProfilePicture(context: Context?, picture: String?) =
        writeString(context, PROFILE_PICTURE, picture)

    fun getUDMId(context: Context?): Int = preferences(context).getInt(UDM_ID, 0)

    fun setUDMId(context: Context?, udmId: Int) = preferences(context).edit().putInt(UDM_ID, udmId).apply()

    fun getUserDeviceToken(context: Context?): String = readString(context, DEVICE_TOKEN, "")!!

    fun setUserDeviceToken(context: Context?, token: String?) = writeString(context, DEVICE_TOKEN, token)

    /**
     * Removes every key, the device token included; afterwards the getters return 0, an empty
     * string or null.
     */
    fun clearAllData(context: Context?) = preferences(context).edit().clear().apply()
}
