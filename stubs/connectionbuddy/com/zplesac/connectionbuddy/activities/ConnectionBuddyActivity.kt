/*
 * Stand-in for ConnectionBuddy's activity: registers itself for connectivity events while started.
 */
package com.zplesac.connectionbuddy.activities

import android.app.Activity
import android.os.Bundle
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener

abstract class ConnectionBuddyActivity : Activity(), ConnectivityChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectionBuddy.getInstance().clearNetworkCache(this, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this)
    }

    override fun onStop() {
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this)
        super.onStop()
    }
}
