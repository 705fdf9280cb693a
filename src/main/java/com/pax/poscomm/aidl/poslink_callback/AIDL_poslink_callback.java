/*
 * Bridges a request/response exchange to a remote Android service over Messenger objects, blocking
 * the writer until the service reports that a transaction has ended. A dedicated HandlerThread
 * runs MyHandler, and its Messenger is handed to the service as the reply address. A reply that
 * ends a transaction stores the JSON and releases the waiting write, while other replies go back
 * to the service. write closes the inherited conditionVariable, sends the request and blocks until
 * onTransEnd or onDisconnectService opens it; read then hands over the stored JSON once.
 * onConnectService must run after initHandler, because it wraps myHandler.
 */
package com.pax.poscomm.aidl.poslink_callback;

import android.content.ComponentName;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pax.poscomm.aidl.AidlBase;
import com.pax.poscomm.aidl.AidlStrings;
import com.pax.poscomm.aidl.config.AIDLCfg;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.CommLog;

import java.lang.ref.WeakReference;

public class AIDL_poslink_callback extends AidlBase{

    private static final String MSG_JSON = "MSG_JSON";
    private static final int SEND_MSG_DO_TRANS = 0x02; //sendmessage 发送交易
    private static final int RECV_MSG_END = 0x04; //recvmessage 交易完成

    //service端的发送消息，client端的接收消息处理
    private static final int SEND_ABORT = -259; //取消


    private HandlerThread handlerThread;
    private MyHandler myHandler;
    private Messenger serviceMessenger;
    private Messenger clientMessenger;
    private String respJson;

    /**
     * onDisconnectService sets this on the binding callback thread, and the thread blocked in
     * write reads it, hence volatile. It lets write tell a lost service apart from a finished
     * transaction.
     */
    private volatile boolean isDisconnectFromServer = false;

    public AIDL_poslink_callback(CommCfg commCfg){
        super(commCfg);
        initHandler();
        // The handler must exist first, because the code message is obtained from myHandler. The
        // message then goes straight to the configured callback on the calling thread and is not
        // queued.
        callbackBlock(-256);
    }

    private void callbackBlock(Message message){
        // Runs the configured callback synchronously; with no callback configured, the message is
        // simply dropped.
        Handler.Callback callback = ((AIDLCfg)commCfg.getConnectCfg()).getCallback();
        if (null != callback) {
            callback.handleMessage(message);
        }
    }

    private void callbackBlock(int what) {
        callbackBlock(obtainCallback(what));
    }

    private static Message createMessage(int what, String realJsonRequest) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.getData().putString(MSG_JSON, realJsonRequest);
        return msg;
    }

    private void initHandler(){
        // Repeated connect calls reuse the running thread; disconnect nulls handlerThread, so the
        // next connect starts a fresh one.
        if (handlerThread == null) {
            AIDLCfg aidlCfg = commCfg.getConnectCfg();
            handlerThread = new HandlerThread(this.getClass().getSimpleName() + "_CallbackThread");
            handlerThread.start();
            myHandler = new MyHandler(this, handlerThread.getLooper(), aidlCfg.getCallback());
        }
    }

    public static class MyHandler extends Handler {

        public final WeakReference<AIDL_poslink_callback> callbackBLUETOOTH_glcommWeakReference;

        public MyHandler(AIDL_poslink_callback class_aidlConnection, Looper looper, Callback callback) {
            // Because the configured callback is passed to Handler, Android offers each incoming
            // message to it first and calls handleMessage only when it returns false.
            super(looper, callback);
            callbackBLUETOOTH_glcommWeakReference = new WeakReference<>(class_aidlConnection);
        }

        @Override
        public void handleMessage(Message msg) {
            CommLog.print(AidlStrings.newBuilder("handleMsg:").append(msg.what).toString());
            // The weak reference lets the connection be collected while the thread still runs;
            // once it is gone, incoming messages are ignored.
            AIDL_poslink_callback aidlConnection = callbackBLUETOOTH_glcommWeakReference.get();
            if (aidlConnection != null) {
                switch (msg.what) {
                    case RECV_MSG_END:
                        //发消息者不发消息后等待，收消息者放行，异步方式
                        aidlConnection.respJson = msg.getData().getString(MSG_JSON);
                        aidlConnection.onTransEnd();
                        break;
                    case SEND_ABORT:
                        //终止
                      break;
                    default:
                        //转送msg到service
                        aidlConnection.sendToService(msg);
                        break;
                }
            }
        }
    }

    private Message obtainCallback(int what) {
        return Message.obtain(myHandler, what);
    }


    private void sendToService(Message msg){
        // The message arrived through myHandler; clearing its target detaches it from that handler
        // before it is sent on, and replyTo makes the service answer on clientMessenger.
        msg.setTarget(null);
        msg.replyTo = clientMessenger;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            CommLog.exceptionLog(e);
        }
    }

    public int connect(){
        isDisconnectFromServer = false;
        initHandler();
        return super.connect();
    }

    public void disconnect(){
        super.disconnect();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        isDisconnectFromServer = false;
        serviceMessenger = null;
        clientMessenger = null;
        if (myHandler != null) {
            // Drops anything still queued, so no stale message reaches a handler whose thread has
            // quit.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    public void onConnectService(ComponentName componentName, IBinder iBinder) {
        serviceMessenger = new Messenger(iBinder);
        // clientMessenger wraps the current myHandler, so after a disconnect it is only valid
        // again once the next bind calls this.
        clientMessenger = new Messenger(myHandler);
        callbackBlock(-257);
    }

    public void onDisconnectService(ComponentName componentName) {
        isDisconnectFromServer = true;
        // Opening the condition wakes a write blocked on it, and the flag set just before makes
        // that write return -51.
        conditionVariable.open();
        callbackBlock(-258);
    }

    public void onTransEnd() {
        conditionVariable.open();
    }

    public int read(CommResponse response){
        // Returns -200 when no reply is stored, for example before any transaction has ended or
        // after a previous read consumed it.
        if (TextUtils.isEmpty(respJson))
            return -200;
        response.setRecvString(respJson);
        // Clearing the reply makes each response readable only once; the result is its character
        // count, e.g. 12 for a 12-character JSON string.
        respJson = null;
        return response.getRecvString().length();
    }

    public int write(CommRequest request){
        // Closing before sending makes sure an open left over from an earlier transaction cannot
        // release this wait early.
        conditionVariable.close();
        try {
            serviceMessenger.send(createMessage(SEND_MSG_DO_TRANS, request.getData()));
            // 等待交易结束消息
            conditionVariable.block();
            // The block has no timeout: it returns only when a RECV_MSG_END reply or a service
            // disconnect opens the condition.
            if (isDisconnectFromServer)
                return -51;
        } catch (RemoteException e) {
            this.isConnected = false;
            CommLog.exceptionLog(e);
            return -51;
        }
        return 0;
    }
}
