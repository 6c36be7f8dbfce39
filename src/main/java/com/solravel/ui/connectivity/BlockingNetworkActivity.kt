/*
 * Shows a connectivity screen that closes itself once the network is back, by any of three routes:
 * the connection check in onResume, a broadcast whose action equals StringConstants.NETWORK, or a
 * ConnectionBuddy change event whose state value is 1. The receiver is registered in onResume and
 * unregistered in onStop, so it only listens between those calls. Back presses are swallowed, so
 * one of those routes must end the screen.
 */
package com.solravel.ui.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.solravel.R
import com.solravel.utils.AppUtils
import com.solravel.utils.constants.StringConstants
import com.zplesac.connectionbuddy.activities.ConnectionBuddyActivity
import com.zplesac.connectionbuddy.models.ConnectivityEvent

class BlockingNetworkActivity : ConnectionBuddyActivity() {

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (StringConstants.NETWORK == action) {
                finish()
            }
        }
    }
    private var intentFilter: IntentFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_connectivity)
        intentFilter = IntentFilter(StringConstants.NETWORK)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver()
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * catching it lets onStop run even if registration never happened.
     */
    private fun unregisterReceiver() {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(receiver, intentFilter)
        // Checked after registering, so a screen opened while already online closes at once.
        if (AppUtils.isInternetConnected(this)) {
            finish()
        }
    }

    // Back navigation is blocked while this screen is shown
    override fun onBackPressed() {
    }

    override fun onConnectionChange(event: ConnectivityEvent?) {
        // The `!!` makes a null event throw; only a state value of 1 finishes the screen.
        val state = event!!.state
        if (state.value == 1) {
            finish()
        }

    }
}
