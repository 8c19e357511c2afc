/*
 * Wraps every observer in an OnceObserver that compares its own seen counter with the shared
 * version. The shared delivered flag decides where a newly added observer starts.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events: each value reaches every observer at most once, and an observer
 * added later does not get a value that was already delivered. A value set while nobody was
 * observing goes to the next observer.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private var version = 0
    private var delivered = true

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Example: a value set with no observer leaves version at 1 and delivered false, so a new
        // observer starts at seen 0 and receives it. Once that value is delivered, the next
        // observer starts at 1 and gets nothing until the next setValue.
        super.observe(owner, OnceObserver(observer, if (delivered) version else version - 1))
    }

    override fun setValue(value: T?) {
        version++
        delivered = false
        super.setValue(value)
    }

    private inner class OnceObserver(private val observer: Observer<in T>, private var seen: Int) : Observer<T> {
        override fun onChanged(value: T) {
            if (seen < version) {
                seen = version
                delivered = true
                observer.onChanged(value)
            }
        }
    }
}
