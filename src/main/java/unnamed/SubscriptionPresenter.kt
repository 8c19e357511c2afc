package unnamed

import io.reactivex.disposables.CompositeDisposable

class SubscriptionPresenter: StateHolder() {

    override fun clearState() {
        state.clear()
    }

    override fun resetState() {
        showIfNeeded()
    }

    /**
     * A new CompositeDisposable replaces state only when it is missing or disposed, so a live one is kept.
     */
    private fun showIfNeeded() {
        if(state==null || state.isDisposed()) {
            state = CompositeDisposable()
        }
    }

    fun disposeRequests(){
        state.dispose()
    }
}
