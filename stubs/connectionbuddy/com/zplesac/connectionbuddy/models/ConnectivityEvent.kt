/*
 * Stand-in for ConnectionBuddy's connectivity event (the library is not served by any registry).
 */
package com.zplesac.connectionbuddy.models

enum class ConnectivityState(val value: Int) { DISCONNECTED(0), CONNECTED(1) }

class ConnectivityEvent(val state: ConnectivityState)
