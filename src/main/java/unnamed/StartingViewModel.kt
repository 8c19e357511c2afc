/*
 * Keeps a CompositeDisposable as the view model's state from construction on; clearState disposes
 * what it holds while keeping it usable.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class StartingViewModel : BaseViewModel() {

    /**
     * State is set on construction, so getState() already holds a CompositeDisposable when
     * clearState runs.
     */
    init {
        setState(CompositeDisposable())
    }

    override fun clearState() {
        getState().clear()
    }
}
