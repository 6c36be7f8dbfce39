/*
 * Starts MainActivity through startApp and checks how the splash step handles the device token. On
 * a first start, the device is registered on the backend and the token and its udmId are saved.
 * Later starts reuse the saved token instead of registering again. With a stored user id, the
 * splash opens Home rather than Login.
 */
package com.solravel

import com.solravel.ui.home.HomeFragment
import com.solravel.ui.onboarding.login.LoginFragment
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.SolraVelApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts on the splash, which registers or looks up the device. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * The getter asks Robolectric for the application on each use, so it always reads the current
     * test's preferences.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * An empty string comes back when no token has been saved under DEVICE_TOKEN.
     */
    private fun storedToken() = SharedPreferenceConnector.readString(context, "DEVICE_TOKEN", "")

    @Test
    fun firstStartRegistersTheDeviceAndShowsLogin() {
        val activity = startApp().get()
        assertTrue(activity.application is SolraVelApplication)
        waitUntil { activity.screen is LoginFragment }
        // Exactly one backend device must carry the saved token, and its udmId must be the one
        // stored locally.
        val device = backend.devices.values.single { it["udmUserDeviceToken"] == storedToken() }
        assertEquals(device["udmId"], SharedPreferenceConnector.getUDMId(context))
    }

    @Test
    fun laterStartLooksUpTheStoredTokenThenHomeForAStoredUser() {
        val first = startApp()
        waitUntil { first.get().screen is LoginFragment }
        first.pause().stop().destroy()
        // The backend lives for the whole test run and keeps devices from other tests, so counts
        // are compared against this snapshot.
        val devices = backend.devices.size

        val second = startApp()
        waitUntil { second.get().screen is LoginFragment }
        // An unchanged count shows the second start looked up the stored token instead of
        // registering another device.
        assertEquals(devices, backend.devices.size)
        second.pause().stop().destroy()

        // Storing a registered user's id before starting makes the splash go to Home, still
        // without adding a device.
        SharedPreferenceConnector.setUserID(context, registerUser().first)
        val third = startApp().get()
        waitUntil { third.screen is HomeFragment }
        assertEquals(devices, backend.devices.size)
    }
}
