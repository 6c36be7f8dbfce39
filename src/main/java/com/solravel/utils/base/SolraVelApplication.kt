/*
 * Application entry point that installs MultiDex, builds the Dagger component and injects this
 * object, then configures ConnectionBuddy. Application.onCreate runs before any activity starts,
 * so BaseApp's calls on ConnectionBuddy.getInstance find the library already configured.
 */
package com.solravel.utils.base

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.solravel.deps.DaggerInit
import com.solravel.deps.Deps
import com.solravel.network.NetworkServiceImpl
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.ConnectionBuddyConfiguration

import javax.inject.Inject

class SolraVelApplication : Application() {
    @Inject lateinit var service : NetworkServiceImpl
    lateinit var deps : Deps

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        initDagger()

        val connectionBuddyConfiguration = ConnectionBuddyConfiguration.Builder(this).build()
        ConnectionBuddy.getInstance().init(connectionBuddyConfiguration)

    }

    private fun initDagger() {
        DaggerInit.initializeComponent(this)
        // Injection has to follow component initialization because it reads DaggerInit.deps. It
        // fills the service field.
        DaggerInit.deps.inject(this)
    }

}
