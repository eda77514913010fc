package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import com.rennedor.util.AppContext;
import com.rennedor.util.CallbackRunner;
import com.rennedor.util.HttpClient;
import com.rennedor.util.HttpRequest;
import com.rennedor.util.HttpStatusException;
import com.rennedor.util.QueryBuilder;
import com.rennedor.util.ResponseListener;
import com.rennedor.util.TaskScheduler;

/**
 * The tell-a-friend host object, bound as CMTAG on the tell-a-friend page (the script's "tag").
 * senderName and senderNumber are the last sender's values, kept in a record store; they read
 * as null before any send. send(name, from, to) posts the sender's name, the sender's number and
 * the friend's number form-encoded to the address in the CM-Tell-A-Friend-URL setting and
 * returns a handle. The server answers with a body of "code\nmessage"; that answer, or a
 * failure, reaches the page later as onresponse(handle, code, message) on the scheduler thread.
 */
public final class TellAFriendTag implements Scriptable, ResponseListener {
    /**
     * One record store holds the last sender's name and number as two UTF strings in record 1.
     */
    private static final String STORE_NAME = "TellAFriend";

    private JsRuntime runtime;
    private String senderName;
    private String senderNumber;

    /** The handle of the last request sent, counted from 1. */
    private int lastHandle = 0;

    public final void init(JsRuntime rt, Vector args) {
        this.runtime = rt;
        // Read at init, so senderName and senderNumber show the last send, even one from an
        // earlier session.
        loadSender();
    }

    public final JsValue getProperty(String name) {
        if(name.equals("senderName")) {
            return (senderName != null) ? new JsValue(runtime, senderName) : runtime.nullValue;
        } else if(name.equals("senderNumber")) {
            return (senderNumber != null) ? new JsValue(runtime, senderNumber) : runtime.nullValue;
        } else if(name.equals("send")) {
            return new JsValue(runtime, new HostMethod(runtime, this, name));
        }
        return null;
    }

    /**
     * Writes are ignored; the sender values change only through send.
     */
    public final void setProperty(String name, JsValue value) {
    }

    public final JsValue callMethod(String method, Vector args) {
        if(!method.equals("send")) {
            return null;
        }
        // The arguments are, in order, the sender's name, the sender's number and the friend's
        // number. Each is converted to a string.
        String name = ((JsValue) args.elementAt(0)).toStringValue().getString();
        String from = ((JsValue) args.elementAt(1)).toStringValue().getString();
        String to = ((JsValue) args.elementAt(2)).toStringValue().getString();
        senderName = name;
        senderNumber = from;
        // The sender is stored before the request goes out, so it is kept even when the send
        // fails.
        saveSender();

        // Handles count up from 1 for each tag object and are not stored, so they start again with
        // a new tag. onresponse is looked up now; a handler set after send is not used for this
        // request.
        JsValue handle = new JsValue(runtime, ++lastHandle);
        // The runner carries the handle and the page's onresponse until the answer arrives.
        CallbackRunner runner = new CallbackRunner(runtime, handle,
            runtime.getProperty("onresponse").getFunction());
        try {
            QueryBuilder query = new QueryBuilder(QueryBuilder.getDefaultEncoding());
            query.add("senderName", name);
            query.add("senderNumber", from);
            query.add("friendNumber", to);
            Hashtable headers = new Hashtable();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            String url = AppContext.getAppProperty("CM-Tell-A-Friend-URL");
            // The request is only queued and send returns at once. This tag is the listener, and
            // the runner travels as the context that onResponse and onFailure get back.
            HttpClient.getInstance().enqueue(new HttpRequest(url, headers, query.encode(), this, runner));
        } catch(UnsupportedEncodingException ex) {
            // An unsupported encoding is reported to the script as an Error.
            runtime.throwError("Error", ex.getMessage());
        }
        return handle;
    }

    /**
     * The body is "code\nmessage": the code on the first line, the message after it.
     */
    public final void onResponse(Object request, Object context, int responseCode, byte[] bytes) {
        String text;
        try {
            text = new String(bytes, QueryBuilder.getDefaultEncoding());
        } catch(UnsupportedEncodingException ex) {
            // Falls back to the platform's default encoding.
            text = new String(bytes);
        }
        int newline = text.indexOf('\n');
        String code = (newline >= 0) ? text.substring(0, newline) : text;
        // A body without a newline is all code, with an empty message.
        String message = (newline >= 0) ? text.substring(newline + 1) : "";
        // White space around the code is trimmed, so "200\r\nSent" gives code 200 and message
        // "Sent".
        answer((CallbackRunner) context, Integer.parseInt(code.trim()), message);
    }

    /**
     * An HTTP status other than 200 or 202 keeps its code; any other failure is reported as 500.
     */
    public final void onFailure(Object request, Object context, Throwable failure) {
        // Only an HttpStatusException carries a status. Every other failure, a network error say,
        // is reported as 500.
        int code = (failure instanceof HttpStatusException) ? ((HttpStatusException) failure).getCode() : 500;
        // Falls back to toString when the failure has no message.
        String message = (failure.getMessage() != null) ? failure.getMessage() : failure.toString();
        answer((CallbackRunner) context, code, message);
    }

    /** Hands the answer to the page's onresponse on the scheduler thread. */
    private void answer(CallbackRunner runner, int code, String message) {
        runner.setResponseCode(code);
        runner.setResponseMessage(message);
        // The listener callbacks only record the answer. The page's handler runs later, when the
        // scheduler runs the runner.
        TaskScheduler.getInstance().enqueue(runner);
    }

    private void loadSender() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            // With no record yet, both values stay null and read as null in the script.
            if(store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                senderName = in.readUTF();
                senderNumber = in.readUTF();
            }
        } catch(Exception ex) {
            // A read error leaves the sender unset. It is printed, not passed on.
            ex.printStackTrace();
        } finally {
            closeStore(store);
        }
    }

    private void saveSender() {
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(senderName);
            out.writeUTF(senderNumber);
            out.close();
            byte[] record = bytes.toByteArray();
            store = RecordStore.openRecordStore(STORE_NAME, true);
            // The store holds one record, the first one added, so its id is 1.
            if(store.getNumRecords() > 0) {
                // Overwriting record 1 keeps the store at one record.
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            closeStore(store);
        }
    }

    private static void closeStore(RecordStore store) {
        if(store != null) {
            try {
                // Called from finally, so a close error is swallowed rather than replacing the
                // outcome of the try.
                store.closeRecordStore();
            } catch(Exception ex) {
            }
        }
    }
}
