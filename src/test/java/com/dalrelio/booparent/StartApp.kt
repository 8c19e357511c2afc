/*
 * Launches the app once against the stub backend and saves a picture of its first screen. The
 * server listens on port 0, so it takes a free port. Its base URL goes into the HeaderInterceptor
 * system property before the launcher activity is built, so the app's first requests reach the
 * stub. The finally block clears the property and stops the server even when launching or drawing
 * throws.
 */
package com.dalrelio.booparent

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.dalrelio.booparent.stubserver.StubServer
import unnamed.HeaderInterceptor
import java.io.File
import java.time.Duration

/**
 * The README's start: the stub backend with a data file (-Dbooparent.data, default the sample), then the app
 * as Android launches it (the manifest's launcher activity, the application first), and what its screen
 * shows saved as target/start-screen.png. Run by `mvn -B test -Dtest=StartApp`; left out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StubServer(System.getProperty("booparent.data", "stubs/server/sample-data.json"), 0)
        server.start()
        System.setProperty(HeaderInterceptor.SERVER_PROPERTY, server.baseUrl)
        try {
            val app = RuntimeEnvironment.getApplication()
            // Going through the package manager starts whichever activity the manifest marks as
            // launcher, so the test names no activity itself.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            // Half a second of main-looper time lets posted work, such as answers to the first
            // requests, reach the views before they are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val view = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, so setup() must have laid the view
            // out before this line.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/start-screen.png").absoluteFile
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Backend: ${server.baseUrl} - ${type.simpleName} shown, saved as $file")
        } finally {
            System.clearProperty(HeaderInterceptor.SERVER_PROPERTY)
            server.stop()
        }
    }
}
