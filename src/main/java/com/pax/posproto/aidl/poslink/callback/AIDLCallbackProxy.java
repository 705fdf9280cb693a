/*
 * Full-integration variant of the POSLink proxy that also receives step callbacks from the payment
 * app. The constructor switches the action to the callback action and replaces the configured
 * Handler.Callback with an FICallback, keeping the original for CallbackHelper. connect creates
 * the helper, write chooses its handler from each request's command type, and disconnect releases
 * it.
 */
package com.pax.posproto.aidl.poslink.callback;

import android.os.Handler;
import android.os.Message;

import com.pax.poscomm.aidl.config.AIDLCfg;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.aidl.poslink.AIDLPOSLinkProtoProxy;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.utils.ProtoCommUtils;

import java.lang.ref.WeakReference;

public class AIDLCallbackProxy extends AIDLPOSLinkProtoProxy {
    public CallbackHelper callbackHelper;
    /**
     * The client's callback, captured before it is replaced; each CallbackHelper that connect
     * builds receives it.
     */
    public final Handler.Callback originalCallback;

    public AIDLCallbackProxy(CommCfg commCfg) {
        super(commCfg);
        AIDLCfg aidlCfg = (AIDLCfg) commCfg.getConnectCfg();

        aidlCfg.setAction("com.pax.us.std.poslink.callback.aidl");
        originalCallback = aidlCfg.getCallback();
        aidlCfg.setCallback(new FICallback(this));
    }

    public static CallbackHelper getCallbackHelper(AIDLCallbackProxy proxy) {
        return proxy.callbackHelper;
    }

    @Override
    public int connect() {
        // An existing helper is reused, so repeated connects keep the handler already selected.
        if(callbackHelper == null){
            callbackHelper = new CallbackHelper(originalCallback);
        }
        return super.connect();

    }

    @Override
    public void disconnect() {
        super.disconnect();
        if(callbackHelper != null){
            callbackHelper.release();
            callbackHelper = null;
        }
    }

    @Override
    public boolean isFullIntegration() {
        return true;
    }

    @Override
    public int write(CommRequest commRequest) {
        // The command type is read from the raw request before super.write wraps it in JSON.
        // callbackHelper is created by connect.
        callbackHelper.selectCallback(ProtoCommUtils.getRequestCmdType(commRequest.getData(), ProtoCfg.ProtocolType.CLASSIC));
        return super.write(commRequest);
    }

    public static class FICallback implements Handler.Callback {
        /**
         * Held weakly so the callback stored in the config does not by itself keep the proxy
         * reachable.
         */
        public final WeakReference<AIDLCallbackProxy> proxyRef;

        public FICallback(AIDLCallbackProxy proxy) {
            proxyRef = new WeakReference<>(proxy);
        }

        @Override
        public boolean handleMessage(Message message) {
            CommLog.print("AIDLCallback:" + message.what);
            AIDLCallbackProxy proxy = proxyRef.get();
            // Returns false and leaves the message unhandled when the proxy is gone or has no
            // helper.
            if (proxy != null) {
                if (getCallbackHelper(proxy) != null) {
                    return getCallbackHelper(proxy).handleAIDLCallback(message);
                }
            }
            return false;
        }
    }
}
