/*
 * Chooses the proxy class for the configured AIDL connect channel and forwards connect, read,
 * write and disconnect to an ICommProxy. That ICommProxy is supplied later through setCommProxy,
 * so it must be set before any forwarding call. Sub-cancel does not use it; it sends message -259
 * to the Handler.Callback in the AIDL config, if one is set.
 */
package com.pax.posproto.aidl;

import android.os.Handler;
import android.os.Message;

import com.pax.poscomm.aidl.config.AIDLCfg;
import com.pax.poscomm.base.ICommProxy;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.posproto.aidl.poslink.callback.AIDLCallbackProxy;
import com.pax.posproto.aidl.poslink.normal.AIDLNormalProxy;

/**
 * <p> AIDL Proxy
 *
 * <p> Create proxy instance and provide basic proxy interface, for Proxy to use.
 */
public class AIDLProtoProxy {

    public final CommCfg commCfg;

    public ICommProxy commProxy;

    public AIDLProtoProxy(CommCfg type) {
        this.commCfg = type;
    }

    /**
     * Create proxy instance
     *
     * @param commCfg communication config
     * @return  proxy instance
     */
    public static AIDLProtoProxy createProxy(CommCfg commCfg) {

        // The connect config must be an AIDLCfg, or the cast fails. A null channel throws on
        // isEmpty, because neither equals check matches it.
        AIDLCfg aidlCfg = (AIDLCfg)commCfg.getConnectCfg();
        boolean isPoslinkCB = "poslink_callback".equals(aidlCfg.getConnectChannel());

        // custom channel
        if (!isPoslinkCB && !"poslink".equals(aidlCfg.getConnectChannel())
                && !aidlCfg.getConnectChannel().isEmpty()) {
            return new AIDLProtoProxy(commCfg);
        }

        if (isPoslinkCB) {
            return new AIDLCallbackProxy(commCfg);
        }
        return new AIDLNormalProxy(commCfg);
    }

    public int connect() {
        return commProxy.connect();
    }

    public void disconnect() {
        commProxy.disconnect();
    }

    public void doSubCancel() {
        Handler.Callback callback = ((AIDLCfg)commCfg.getConnectCfg()).getCallback();
        if (callback != null) {
            // The message has no target Handler; it is handed straight to the callback on the
            // calling thread.
            Message msg = Message.obtain(null, -259);
            callback.handleMessage(msg);
        }
    }

    public int read(CommResponse commResponse) {
        return commProxy.read(commResponse);
    }

    public int write(CommRequest commRequest) {
        return commProxy.write(commRequest);
    }

    public final void setCommProxy(ICommProxy commProxy) {
        this.commProxy = commProxy;
    }
}
