/*
 * Base activity that tracks connectivity through ConnectionBuddy and opens a separate blocking
 * activity whenever the network is considered down. It also offers shared helpers for toasts and
 * fragment transactions. Listening is registered in onStart and removed in onStop, so connection
 * callbacks arrive only while the activity is started. onResume then rechecks the last known
 * state, which starts out as disconnected.
 */
package com.solravel.utils.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

import com.solravel.R
import com.solravel.utils.constants.StringConstants
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener
import com.zplesac.connectionbuddy.models.ConnectivityEvent

abstract class BaseApp : AppCompatActivity(), ConnectivityChangeListener, LifecycleObserver {
    /**
     * Starts false, so onResume opens the blocker unless a connection callback has already set it
     * to true.
     */
    private var isNetworkConnected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectionBuddy.getInstance()
            .clearNetworkCache(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!isNetworkConnected) {
            openNetworkBlockerScreen()
        }
    }

    override fun onStop() {
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this)
    }

    private fun openNetworkBlockerScreen() {
        val intent = Intent()
        // The blocker is addressed by package and class name, and the extra tells it which kind of
        // blocker to show.
        intent.putExtra("BLOCKER_TYPE", StringConstants.NETWORK)
        intent.setClassName(
            "com.solravel",
            "com.solravel.ui.connectivity.BlockingNetworkActivity"
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onConnectionChange(event: ConnectivityEvent?) {
        // A state value of 0 counts as disconnected and launches the blocker. Every other event,
        // including a null event or a null state, marks the network as connected.
        if (event != null && event.state?.value == 0) {
            isNetworkConnected = false
            openNetworkBlockerScreen()
        } else {
            isNetworkConnected = true
        }
    }

    open fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    fun addFragment(fragment: Fragment) {
        // Adds on top of whatever is already in homeContainer, whereas loadFragment replaces it.
        // Neither of them puts the transaction on the back stack.
        supportFragmentManager.beginTransaction().add(R.id.homeContainer, fragment).commit()
    }

    fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, fragment).commit()
    }

    fun replaceFragment(fragment: Fragment, containerId: Int) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    fun loadFragmentHavingBackStack(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, fragment).addToBackStack(null).commit()
    }
}
