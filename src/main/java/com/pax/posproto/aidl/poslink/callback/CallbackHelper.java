/*
 * Routes AIDL callback messages from the payment app to the handler chosen for the current
 * command. selectCallback picks one of four singleton handlers by command type and reinitialises
 * it with the client callback. handleAIDLCallback then dispatches each incoming Message by its
 * what code. It answers attach and abort requests through the remembered target handler and passes
 * event JSON to the handler. The static builders create Messages with the event JSON under
 * MSG_JSON_KEY and the state name under MSG_STATE_KEY.
 */
package com.pax.posproto.aidl.poslink.callback;

import android.os.Handler;
import android.os.Message;

import com.pax.poscomm.utils.CommLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackHelper {
    /**
     * Null until selectCallback matches a command type; events are dropped while it is null.
     */
    public AIDLCallback aidlCallback;
    public final static String MSG_JSON_KEY = "MSG_JSON";
    public final static String MSG_STATE_KEY = "MSG_STATE";

    public final static int WHAT_ATTACH_TARGET = 1;
    public final static int WHAT_RESERVED_2 = 2;
    public final static int WHAT_STATE_EVENT = 3;
    public final static int WHAT_RESERVED_4 = 4;
    public final static int WHAT_VERSION = 5;
    public final static int WHAT_FAIL = 6;
    public final static int WHAT_SUCCESS = 7;
    public final static int WHAT_FORWARD = 8;

    public Handler.Callback callback;
    public boolean supportArea;
    /**
     * Parsed from the version message and passed to each MessageSender; it keeps its last value if
     * a later version message fails to parse.
     */
    public int versionName;

    /**
     * The handler of the last attach request; abort replies go to it.
     */
    public Handler targetHandler;

    /**
     * Releases the selected handler, which is a shared singleton, so a later selectCallback must
     * run init2 again before it handles events.
     */
    public void release() {

        if (aidlCallback != null) {
            aidlCallback.release();
            aidlCallback = null;
        }
        callback = null;
    }

    public CallbackHelper(Handler.Callback callback) {
        this.callback = callback;

    }

    /**
     * Example: "A28" selects GetPinBlockHandler and runs its init2, while an unlisted type such as
     * "T00" clears aidlCallback and initialises nothing.
     */
    public void selectCallback(String type) {
        AIDLCallback aidlCb = null;
        switch (type) {
            case "A40":
                aidlCallback = AuthorizeCardHandler.getInstance();
                aidlCb = aidlCallback;
                break;
            case "A28":
                aidlCallback = GetPinBlockHandler.getInstance();
                aidlCb = aidlCallback;
                break;
            case "A50":
                aidlCallback = InputAccountHandler.getInstance();
                aidlCb = aidlCallback;
                break;
            case "A44":
                aidlCallback = RemoveCardHandler.getInstance();
                aidlCb = aidlCallback;
                break;
            default:
                aidlCallback = null;
                break;
        }
        if (aidlCb != null) {
            aidlCb.init2(callback);
        }
    }

    public static Message buildStateForwardMessage(String state, String json) {
        Message msg = buildMessage(WHAT_FORWARD, json);
        msg.getData().putString(MSG_STATE_KEY, state);
        return msg;
    }

    public static Message buildAttachMessage() {
        return Message.obtain(null, WHAT_ATTACH_TARGET);
    }

    /**
     * Message.obtain may reuse a pooled Message; its data Bundle carries the JSON string.
     */
    public static Message buildMessage(int what, String json) {
        Message message = Message.obtain();
        message.what = what;
        message.getData().putString(MSG_JSON_KEY, json);
        return message;
    }

    public static Message buildAbortMessage() {
        return Message.obtain(null, -259);
    }

    public static Message buildStateMessage(String state, String json) {
        Message msg = buildMessage(WHAT_STATE_EVENT, json);
        msg.getData().putString(MSG_STATE_KEY, state);
        return msg;
    }

    /**
     * supportArea is reset first, so a parse failure leaves it false; a missing "version_name"
     * gives 0.
     */
    public final void parseVersionInfo(String info) {
        supportArea = false;
        try {
            JSONObject objVer = new JSONObject(info);
            supportArea = objVer.optBoolean("support_area");
            versionName = objVer.optInt("version_name", 0);
            CommLog.v("BroadPOSVersion: " + versionName);
        } catch (JSONException e) {
            CommLog.exceptionLog(e);
        }
    }

    public boolean handleAIDLCallback(Message message) {
        switch (message.what) {
            // Attach request: the sender's target is remembered for later abort replies and
            // answered at once with an attach message through a direct handleMessage call.
            case -257:
                // attach request: remember the sender and answer it
                Message attachMsg = CallbackHelper.buildAttachMessage();
                targetHandler = message.getTarget();
                if (targetHandler != null) {
                    targetHandler.handleMessage(attachMsg);
                }
                return true;
            case CallbackHelper.WHAT_STATE_EVENT:
                if (aidlCallback != null) {
                    // Each state event gets a MessageSender bound to this helper, the sender's
                    // target and the current versionName.
                    aidlCallback.startEvent(message.getData().getString(MSG_JSON_KEY), new MessageSender(this,message.getTarget(),versionName));
                }
                return true;
            case -256:
                // acknowledged without further handling
                return true;
            case -259:
                // abort request
                Message abortMsg = CallbackHelper.buildAbortMessage();
                // The abort is echoed to the attached target before the handler tries to send its
                // own abort reply.
                if (targetHandler != null) {
                    targetHandler.handleMessage(abortMsg);
                }
                if (aidlCallback != null) {
                    aidlCallback.abort();
                }
                return true;
            case CallbackHelper.WHAT_VERSION:
                parseVersionInfo(message.getData().getString(MSG_JSON_KEY));
                return true;
            // Codes 8, 7 and 6 go to onEvent2, onEventFail and onForward respectively; unknown
            // codes return false.
            case 8:
                if (aidlCallback != null) {
                    aidlCallback.onEvent2(message.getData().getString(MSG_JSON_KEY));
                }
                return true;
            case 7:
                if (aidlCallback != null) {
                    aidlCallback.onEventFail(message.getData().getString(MSG_JSON_KEY));
                }
                return true;
            case 6:
                if (aidlCallback != null) {
                    aidlCallback.onForward(message.getData().getString(MSG_JSON_KEY));
                }
                return true;
        }

        return false;
    }
}
