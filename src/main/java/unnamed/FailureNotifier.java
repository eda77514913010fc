package unnamed;

import java.util.Vector;

import com.rennedor.util.ResponseListener;

/**
 * Tells an ImageLoader's listeners, on the scheduler thread, that its image could not be loaded.
 */
final class FailureNotifier implements Runnable {
    /**
     * Every element must be a ResponseListener; any other element makes run throw
     * ClassCastException.
     */
    private Vector listeners;
    private Object context;
    private Object metadata;
    private Throwable failure;

    /**
     * The loader itself reaches the listeners as the metadata argument, so it is not kept here.
     */
    FailureNotifier(ImageLoader loader, Vector listeners, Object context, Object metadata, Throwable failure) {
        this.listeners = listeners;
        this.context = context;
        this.metadata = metadata;
        this.failure = failure;
    }

    /**
     * The size is read once, so a listener added while the loop runs is not called.
     */
    public final void run() {
        for(int i = 0, l = listeners.size(); i < l; ++i) {
            ((ResponseListener) listeners.elementAt(i)).onFailure(context, metadata, failure);
        }
    }
}
