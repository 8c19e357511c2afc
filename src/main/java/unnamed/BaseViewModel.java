/*
 * Holds one CompositeDisposable for the screen's Rx requests. pause disposes it, and resetState
 * gives the screen a fresh one so it can start new requests.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;

/**
 * ViewModel that keeps its requests in a disposable container. Written in Java so that Kotlin
 * subclasses may use both the state property and getState()/setState().
 */
public class BaseViewModel extends ViewModel {

    private CompositeDisposable state = new CompositeDisposable();

    public CompositeDisposable getState() {
        return state;
    }

    public void setState(CompositeDisposable state) {
        this.state = state;
    }

    /**
     * Disposes the container; resetState must run before new requests are added.
     */
    public void clearState() {
        // A disposed CompositeDisposable disposes anything added to it at once, so requests added
        // before resetState are cancelled immediately.
        state.dispose();
    }

    /**
     * Swaps in a new container without disposing the previous one.
     */
    public void resetState() {
        // Requests still held by the old container keep running unless clearState ran first.
        state = new CompositeDisposable();
    }

    /**
     * Stops the requests when the screen pauses.
     */
    public void pause() {
        clearState();
    }
}
