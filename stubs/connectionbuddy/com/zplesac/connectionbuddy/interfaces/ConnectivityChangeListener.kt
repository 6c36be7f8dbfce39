/*
 * Stand-in for ConnectionBuddy's listener interface.
 */
package com.zplesac.connectionbuddy.interfaces

import com.zplesac.connectionbuddy.models.ConnectivityEvent

interface ConnectivityChangeListener {
    fun onConnectionChange(event: ConnectivityEvent?)
}
