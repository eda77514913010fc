package unnamed;

import java.util.Vector;

import com.rennedor.util.ResponseListener;

/**
 * Tells an ImageLoader's listeners, on the scheduler thread, that its image has arrived.
 */
final class ResponseNotifier implements Runnable {
    private Vector listeners;
    private Object context;
    private Object metadata;
    private int code;
    private byte[] body;

    /**
     * The loader itself reaches the listeners as the metadata argument, so it is not kept here.
     */
    ResponseNotifier(ImageLoader loader, Vector listeners, Object context, Object metadata, int code, byte[] body) {
        this.listeners = listeners;
        this.context = context;
        this.metadata = metadata;
        this.code = code;
        this.body = body;
    }

    public final void run() {
        // Listeners are called in order on this thread, and an exception from one stops the rest.
        // The vector is the one passed in, so changes made to it before run are seen.
        for(int i = 0, l = listeners.size(); i < l; ++i) {
            ((ResponseListener) listeners.elementAt(i)).onResponse(context, metadata, code, body);
        }
    }
}
