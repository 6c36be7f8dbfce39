/*
 * Simulates losing and regaining the network by changing the shadow ConnectivityManager's active
 * network and sending the connectivity broadcast. It then checks that MainActivity starts
 * BlockingNetworkActivity while offline. The blocker must ignore back and finish once the
 * connection returns.
 */
package com.solravel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.solravel.ui.connectivity.BlockingNetworkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Losing the connection opens the blocker screen, which closes when it returns. */
@RunWith(RobolectricTestRunner::class)
class OfflineTest {

    /**
     * Builds a Wi-Fi NetworkInfo in the CONNECTED or DISCONNECTED state and makes it the active
     * network. Receivers that re-read the state on the broadcast then see the new value.
     */
    private fun setConnected(connected: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
        // CONNECTIVITY_ACTION is deprecated, hence the suppression. It is still the broadcast sent
        // here to announce the change.
        @Suppress("DEPRECATION")
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // An always-true condition makes waitUntil idle the main looper exactly once, which
        // delivers the broadcast before returning.
        waitUntil { true }
    }

    @Test
    fun blockerOpensWhenOfflineIgnoresBackAndClosesWhenOnline() {
        val activity = startAtLogin()
        // Nothing is started while the connection is up, so the intent checked after going offline
        // comes from the disconnect.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        setConnected(false)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BlockingNetworkActivity::class.java.name, started.component!!.className)

        // The blocker is built from the intent MainActivity actually sent, so it starts with
        // whatever extras that intent carries.
        val blocker = Robolectric.buildActivity(BlockingNetworkActivity::class.java, started).setup().get()
        blocker.onBackPressed()
        assertFalse(blocker.isFinishing)
        setConnected(true)
        // setConnected already idled the looper, so the blocker has finished without any further
        // waiting.
        assertTrue(blocker.isFinishing)
    }
}
