/*
 * Stand-in for ConnectionBuddy's configuration: the application context it watches from.
 */
package com.zplesac.connectionbuddy

import android.content.Context

class ConnectionBuddyConfiguration private constructor(val context: Context) {

    class Builder(context: Context) {
        private val context = context.applicationContext

        fun build() = ConnectionBuddyConfiguration(context)
    }
}
