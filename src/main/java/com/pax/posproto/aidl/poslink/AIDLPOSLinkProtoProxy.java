/*
 * Adapts the base AIDL protocol proxy to POSLink. The constructor resolves which installed package
 * to bind and adds the client's own package name as an extra. Write wraps each outgoing request in
 * a JSON envelope, and read unwraps the reply's "msg" field. A failed package resolution is only
 * recorded in the constructor; it shows up later, when connect returns -14 instead of connecting.
 */
package com.pax.posproto.aidl.poslink;

import android.os.Bundle;

import com.pax.poscomm.aidl.config.AIDLCfg;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.aidl.AIDLProtoProxy;

import org.json.JSONException;

public abstract class AIDLPOSLinkProtoProxy extends AIDLProtoProxy {

    /**
     * Set when several packages could serve the request and none could be chosen; connect checks
     * it.
     */
    public boolean multiHostError;

    public AIDLPOSLinkProtoProxy(CommCfg commCfg) {
        super(commCfg);

        try {
            // The connect config must be an AIDLCfg here. The resolved name replaces the
            // configured one and may be "" when nothing matches.
            AIDLCfg aidlCfg = (AIDLCfg) commCfg.getConnectCfg();
            aidlCfg.setPackage(POSLinkHelper.getTargetPackageName(commCfg.getContext(), aidlCfg.getPackage(), aidlCfg.getFullIntegration()));
            Bundle extras = new Bundle();
            extras.putString("clientPackage", commCfg.getContext().getPackageName());
            aidlCfg.setExtras(extras);
        } catch (MultiHostException e) {
            e.printStackTrace();
            multiHostError = true;
        }
    }

    @Override
    public int connect() {
        if (multiHostError) {
            return -14;
        }
        return super.connect();
    }

    public boolean isFullIntegration() {
        return false;
    }

    @Override
    public int read(CommResponse commResponse) {
        // Asks for the reply as a string, because extractAIDLResponse parses it as JSON text.
        commResponse.setReadByString();
        int result = super.read(commResponse);
        if (result < 0) {
            return result;
        }
        try {
            // A reply that is not JSON or lacks "msg" makes this throw, and read then returns -16;
            // otherwise the non-negative read result is passed through.
            commResponse.setRecvString(POSLinkHelper.extractAIDLResponse(commResponse.getRecvString()));
        } catch (JSONException e) {
            CommLog.exceptionLog(e);
            return -16;
        }
        return result;
    }

    @Override
    public int write(CommRequest commRequest) {

        String dataStr = null;
        try {
            dataStr = POSLinkHelper.buildAIDLRequest(commProxy.getCommCfg().getContext(), commRequest.getData());
        } catch (JSONException e) {
            CommLog.exceptionLog(e);
            return -16;
        }
        // The envelope replaces the request data before the base class sends it.
        commRequest.setData(dataStr);
        return super.write(commRequest);
    }
}
