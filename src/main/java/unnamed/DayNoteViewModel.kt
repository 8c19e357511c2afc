/*
 * Manages the inherited state container. clearState cancels its requests but keeps it usable,
 * while disposeRequests ends it until resetState replaces it.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class DayNoteViewModel: StateHolder() {

    override fun clearState() {
        state.clear()
    }

    override fun resetState() {
        renewDisposables()
    }

    /**
     * A new CompositeDisposable replaces state only when it is missing or disposed, so a live one is kept.
     */
    private fun renewDisposables() {
        if(state==null || state.isDisposed()) {
            state = CompositeDisposable()
        }
    }

    fun disposeRequests(){
        state.dispose()
    }
}
