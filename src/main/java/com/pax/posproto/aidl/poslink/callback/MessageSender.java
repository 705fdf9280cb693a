/*
 * Delivers state messages built by CallbackHelper to a Handler, gated by a protocol versionCode
 * and by the helper's supportArea flag. Every send calls handler.handleMessage directly, so the
 * message is handled synchronously on the caller's thread instead of being queued.
 */
package com.pax.posproto.aidl.poslink.callback;

import android.os.Handler;
import android.os.Message;

class MessageSender {
    public final CallbackHelper callbackHelper;
    public final int versionCode;
    public final Handler handler;

    public MessageSender(CallbackHelper callbackHelper, Handler handler) {
        // A versionCode of 0 turns off every feature that requires a version above zero.
        this(callbackHelper, handler, 0);
    }

    public MessageSender(CallbackHelper callbackHelper, Handler handler, int versionCode) {
        this.callbackHelper = callbackHelper;
        this.handler = handler;
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void send(String state, String data, final int support) {
        // Drops the message when the version is too low; for example, versionCode 0 with support 1
        // sends nothing.
        if (versionCode < support) return;
        Message message = CallbackHelper.buildStateMessage(state,data);
        handler.handleMessage(message);
    }

    public void send(String state, String data) {
        Message message = CallbackHelper.buildStateMessage(state, data);
        handler.handleMessage(message);
    }

    public boolean sendCancel() {
        // Cancel is signalled by an empty Message, and the method always returns true.
        handler.handleMessage(new Message());
        return true;
    }

    public boolean sendInputArea(String state, String params) {
        // Returns false without sending when the helper does not support areas.
        if (!callbackHelper.supportArea) return false;
        Message message = CallbackHelper.buildStateForwardMessage(state,params);
        handler.handleMessage(message);
        return true;
    }

}
