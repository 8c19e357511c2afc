package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Base [ViewModel] that holds a [state] and provides methods to [clear][clearState] or [reset][resetState] it.
 */
open class StateHolder : ViewModel() {

    /**
     * Holds the subscriptions owned by this ViewModel. Dispose them or swap in a new container
     * through the methods below.
     */
    var state = CompositeDisposable()

    /**
     * Disposes the current [state]
     */
    open fun clearState() {
        // A disposed CompositeDisposable immediately disposes anything added later, so call
        // resetState before adding new subscriptions.
        state.dispose()
    }

    /**
     * Replaces the current [state] with a new instance without disposing the previous one
     */
    open fun resetState() {
        // Subscriptions in the previous container keep running unless clearState was called first.
        state = CompositeDisposable()
    }
}
