package com.dalrelio.booparent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.NetworkModule
import unnamed.PreferenceHelper
import java.time.Duration

/** Drives the app as Android runs it: the launcher first, then each screen the previous one starts. */
object AppDriver {
    val app get() = RuntimeEnvironment.getApplication()

    fun preferences() = PreferenceHelper(app)

    /** Stores a linked child the way the code screen does: a row in the child database and the flag. */
    fun linkChild(name: String, identifier: String, serverUrl: String) {
        val module = NetworkModule()
        val dao = module.provideChildDao(app, module.provideBooTools(app, preferences()))
        dao.open()
        dao.insert(name, identifier, serverUrl)
        dao.close()
        preferences().setOneChildInit(true)
        preferences().setFirstStartDone()
    }

    /** Launches the manifest's launcher activity, resumed. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /** Creates and resumes the activity an intent names, as the system would after startActivity. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        idle()
        return controller.get()
    }

    private val controllers = java.util.WeakHashMap<Activity, ActivityController<out Activity>>()

    /** The user comes back to [activity] from the screen above it. */
    fun comeBack(activity: Activity) {
        controllers[activity]!!.pause().resume()
        idle()
    }

    /** [activity] is stopped and destroyed, then re-created from its saved state passed through a Parcel. */
    fun recreateFromParcel(activity: Activity): Activity {
        val saved = android.os.Bundle()
        controllers[activity]!!.pause().saveInstanceState(saved).stop().destroy()
        val parcel = android.os.Parcel.obtain()
        parcel.writeBundle(saved)
        parcel.setDataPosition(0)
        val restored = parcel.readBundle(activity.classLoader)
        parcel.recycle()
        val controller = Robolectric.buildActivity(activity.javaClass, activity.intent).setup(restored)
        controllers[controller.get()] = controller
        idle()
        return controller.get()
    }

    /** The screen [from] started last, created and resumed; fails when it started none. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started no screen")
        return start(intent)
    }

    /** Runs the main looper (and the timers due within [millis]) while background calls finish. */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(millis))
        repeat(40) {
            Thread.sleep(25)
            looper.idle()
        }
    }
}
