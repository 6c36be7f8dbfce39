package com.solravel

import android.graphics.Bitmap
import android.graphics.Canvas
import com.solravel.ui.onboarding.SplashFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the backend stand-in, launches the app as Android does,
 * waits until the splash screen has moved on, then prints the screen and its texts and saves a
 * screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = startApp().get()
        waitUntil(30_000) { activity.screen !is SplashFragment }
        val root = activity.window.decorView
        println("Screen: ${activity.screen?.javaClass?.simpleName}, title: ${activity.title}")
        println("Texts: " + texts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }

}
