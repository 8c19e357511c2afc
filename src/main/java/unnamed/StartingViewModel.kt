package unnamed

class StartingViewModel : BaseViewModel() {

    /**
     * State is set on construction, so getState() already holds a DisposableContainer when
     * clearState runs.
     */
    init {
        setState(DisposableContainer())
    }

    override fun clearState() {
        getState().clear()
    }
}
