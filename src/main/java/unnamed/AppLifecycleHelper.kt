/*
 * Wires Dagger injection into the Android lifecycle. setup builds the app component, injects the
 * application, then registers activity callbacks. Each created activity that implements
 * ActivityMarker is injected, and each FragmentActivity gets fragment callbacks that inject
 * FragmentMarker fragments as they are created. setup must run before any activity is created, or
 * that activity misses both steps.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import com.dalrelio.booparent.BooParentApplication

object AppLifecycleHelper {

    fun setup(booParentApplication: BooParentApplication) {
        val builder = DaggerAppComponent.builder()
        builder.application(booParentApplication)
        // The application is injected before the callbacks are registered, so its fields are set
        // before the first activity callback can fire.
        builder.build().inject(booParentApplication)

        booParentApplication.registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    private fun registerLifecycleHandlers(activity: Activity) {
        if (activity is ActivityMarker) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            // Passing true also registers with child fragment managers, so nested fragments, such
            // as pages held in a pager, are reported too.
            fragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(), true)
        }
    }

    class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            // Only fragments implementing FragmentMarker, such as BillingFragment, are tracked.
            if (f is FragmentMarker) {
                AndroidSupportInjection.inject(f)
            }
        }
    }

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            registerLifecycleHandlers(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
