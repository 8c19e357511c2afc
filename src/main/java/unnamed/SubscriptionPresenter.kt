package unnamed

class SubscriptionPresenter: StateHolder() {

    override fun clearState() {
        state.clear()
    }

    override fun resetState() {
        showIfNeeded()
    }

    /**
     * A new Action replaces state only when it is missing or disposed, so a live one is kept.
     */
    private fun showIfNeeded() {
        if(state==null || state.isDisposed()) {
            state = Action()
        }
    }

    fun disposeRequests(){
        state.dispose()
    }
}
