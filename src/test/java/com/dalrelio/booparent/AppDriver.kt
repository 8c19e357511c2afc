/*
 * Robolectric harness that drives the app screen by screen and waits for all of its work after
 * each step. Its init moves RxJava's io scheduler and Glide's source and disk-cache executors onto
 * CountedPool instances sharing one in-flight counter. start records each activity's
 * ActivityController, which comeBack and recreateFromParcel look up, so those accept only
 * activities this object started. Each step ends in idle, which loops until the main looper, the
 * counted pools and the app's Timer threads are all quiet.
 */
package com.dalrelio.booparent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.executor.GlideExecutor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sun.misc.Unsafe
import unnamed.NetworkModule
import unnamed.PreferenceHelper
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Drives the app as Android runs it: the launcher first, then each screen the previous one starts. */
object AppDriver {
    val app get() = RuntimeEnvironment.getApplication()

    /** Tasks handed to the pools below that have not finished running. */
    private val backgroundTasks = AtomicInteger()

    /** Runs tasks on [threads] threads (0: as many as needed), counting each from its hand-over until it has run. */
    private class CountedPool(threads: Int) : ThreadPoolExecutor(
        threads, if (threads == 0) Int.MAX_VALUE else threads, 60, TimeUnit.SECONDS,
        if (threads == 0) SynchronousQueue() else LinkedBlockingQueue()
    ) {
        // Counted before the hand-over, so idle cannot read zero between submission and the task
        // starting on its thread.
        override fun execute(command: Runnable) {
            backgroundTasks.incrementAndGet()
            super.execute(command)
        }

        // afterExecute runs on the worker once the task returns or throws, so a failing task is
        // uncounted too.
        override fun afterExecute(task: Runnable?, thrown: Throwable?) {
            backgroundTasks.decrementAndGet()
        }
    }

    init {
        // The app's calls go through Schedulers.io(), its pictures through Glide: both run on counted pools here.
        val io = Schedulers.from(CountedPool(0))
        RxJavaPlugins.setIoSchedulerHandler { io }
        val glideExecutor = GlideExecutor::class.java.getDeclaredConstructor(ExecutorService::class.java).apply { isAccessible = true }
        // The disk-cache pool has one thread and a queue, so its tasks run one at a time and stay
        // counted while they wait.
        Glide.init(app, GlideBuilder().setSourceExecutor(glideExecutor.newInstance(CountedPool(0)))
            .setDiskCacheExecutor(glideExecutor.newInstance(CountedPool(1))))
    }

    fun preferences() = PreferenceHelper(app)

    /** Stores a linked child the way the code screen does: a row in the child database and the flag. */
    fun linkChild(name: String, identifier: String, serverUrl: String) {
        val module = NetworkModule()
        val dao = module.provideChildDao(app, module.provideBooTools(app, preferences()))
        // Opened around the insert and closed after, as DataLayerTest uses the DAO.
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
        // Passing the bundle through a Parcel makes any value that cannot be written fail here, as
        // it would once the system keeps the state outside the process.
        val parcel = android.os.Parcel.obtain()
        parcel.writeBundle(saved)
        // Rewind, or readBundle would start past the written data.
        parcel.setDataPosition(0)
        // The activity's class loader lets the bundle find the app's own Parcelable classes.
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

    /**
     * Runs the main looper (and the timers due within [millis]) until no java.util.Timer task is pending, no
     * background call is in flight and the looper has nothing due; work still going after a minute fails the test.
     */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        // Advances the looper's clock by millis first, running what was posted with delays up to
        // that; the default 0 advances nothing.
        looper.idleFor(Duration.ofMillis(millis))
        val deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos()
        // Example: a timer task starts a call, so the counter turns 1; the call posts its answer
        // and the counter drops to 0; the next pass's looper.idle runs the answer, and only then
        // can all three checks hold.
        while (true) {
            looper.idle()
            // Read in this order: a timer task starts its call, and a call posts its answer, before they end.
            if (!timerTaskPending() && backgroundTasks.get() == 0 && looper.isIdle) return
            if (System.nanoTime() > deadline) throw AssertionError("background work still going after a minute")
            Thread.sleep(5)
        }
    }

    /** java.util keeps a Timer's thread and queue private to the JDK: they are only read, through Unsafe. */
    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe

    /**
     * The app's Timers are unnamed ("Timer-n"; the stub backend's HttpServer keeps a named one running). A Timer has
     * a task due while its queue holds one, and one running while its thread isn't waiting for more.
     */
    private fun timerTaskPending() = Thread.getAllStackTraces().keys.any { thread ->
        if (thread.javaClass.name != "java.util.TimerThread" || !thread.name.startsWith("Timer-")) return@any false
        val queue = unsafe.getObject(thread, unsafe.objectFieldOffset(thread.javaClass.getDeclaredField("queue")))
        synchronized(queue) {
            // A repeating Timer task stays in its queue, so it reads as pending until canceled,
            // and idle then fails after its minute.
            unsafe.getInt(queue, unsafe.objectFieldOffset(queue.javaClass.getDeclaredField("size"))) > 0 ||
                thread.state != Thread.State.WAITING && thread.state != Thread.State.TERMINATED
        }
    }
}
