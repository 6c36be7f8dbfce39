/*
 * Stand-in for ConnectionBuddy: watches the platform's connectivity broadcasts and tells each
 * registered listener the current state when it registers and each change after.
 */
package com.zplesac.connectionbuddy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener
import com.zplesac.connectionbuddy.models.ConnectivityEvent
import com.zplesac.connectionbuddy.models.ConnectivityState

class ConnectionBuddy private constructor() {

    private lateinit var configuration: ConnectionBuddyConfiguration
    private val receivers = HashMap<Any, BroadcastReceiver>()
    private val lastStates = HashMap<Any, ConnectivityState>()

    fun init(configuration: ConnectionBuddyConfiguration) {
        this.configuration = configuration
    }

    /**
     * A fresh screen (no saved state) forgets the state last told to it.
     */
    fun clearNetworkCache(owner: Any, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) lastStates.remove(owner)
    }

    fun registerForConnectivityEvents(owner: Any, listener: ConnectivityChangeListener) {
        val context = configuration.context
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val state = currentState(context)
                if (lastStates.put(owner, state) != state) listener.onConnectionChange(ConnectivityEvent(state))
            }
        }
        receivers.put(owner, receiver)?.let { context.unregisterReceiver(it) }
        val state = currentState(context)
        lastStates[owner] = state
        // This stub always tells the listener the current state as soon as it registers, with no
        // way to turn that off, while ConnectionBuddy lets its configuration switch this first
        // notification off.
        listener.onConnectionChange(ConnectivityEvent(state))
        @Suppress("DEPRECATION")
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregisterFromConnectivityEvents(owner: Any) {
        receivers.remove(owner)?.let { configuration.context.unregisterReceiver(it) }
    }

    @Suppress("DEPRECATION")
    private fun currentState(context: Context): ConnectivityState {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (manager.activeNetworkInfo?.isConnected == true) ConnectivityState.CONNECTED
        else ConnectivityState.DISCONNECTED
    }

    companion object {
        private val instance = ConnectionBuddy()

        @JvmStatic
        fun getInstance(): ConnectionBuddy = instance
    }
}
