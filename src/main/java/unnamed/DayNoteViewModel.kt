package unnamed

class DayNoteViewModel: StateHolder() {

    override fun clearState() {
        state.clear()
    }

    override fun resetState() {
        renewDisposables()
    }

    /**
     * A new Action replaces state only when it is missing or disposed, so a live one is kept.
     */
    private fun renewDisposables() {
        if(state==null || state.isDisposed()) {
            state = Action()
        }
    }

    fun disposeRequests(){
        state.dispose()
    }
}
