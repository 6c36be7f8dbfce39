package com.solravel

import com.solravel.ui.MainActivity
import com.solravel.ui.onboarding.SplashFragment
import com.solravel.utils.base.SolraVelApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsSplash() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is SolraVelApplication)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.homeContainer) is SplashFragment)
    }
}
