/*
 * Hands connection control and byte transfer to a listener held in the CUSTOMCfg taken from the
 * comm configuration. It turns the listener's boolean results and exceptions into integer status
 * codes: 0 on success, and -50 for connect or -150 for write when the call returns false or
 * throws. Read passes on the listener's own result and uses -200 only when the call throws.
 * Disconnect and reset only log exceptions.
 */
package com.pax.poscomm.custom;

import com.pax.poscomm.base.connection.ConnectionBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.constant.CommConst;
import com.pax.poscomm.custom.config.CUSTOMCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;

import java.nio.charset.Charset;

public class CustomConnection extends ConnectionBase implements CustomConnectable {
    public CUSTOMCfg config;

    public CustomConnection(CommCfg commCfg) {
        super(commCfg);
        // The cast throws ClassCastException if the connect config is not a CUSTOMCfg.
        this.config = (CUSTOMCfg) commCfg.getConnectCfg();
    }

    @Override
    public int connect() {
        try {
            boolean ret = this.config.getListener().connect();
            if (ret) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -50;
    }

    @Override
    public void disconnect() {
        try {
            this.config.getListener().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int read(CommResponse commResponse) {
        try {
            // The listener gets the response's current length, buffer and timeout, and its return
            // value is passed straight back.
            return this.config.getListener().read(commResponse.getRecvLength(),
                    commResponse.getRecvBuffer(),
                    commResponse.getTimeout());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -200;
    }

    @Override
    public void reset() {
        try {
            this.config.getListener().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int write(CommRequest commRequest) {
        Charset charset;
        // Only the exact server type "cable" selects BYTE_TO_STRING_CHARSET. Any other value,
        // including null, uses SEND_BYTE_TO_STRING_CHARSET, and the constant-first equals cannot
        // throw on null.
        if ("cable".equals(this.config.getServerCommType())) {
            charset = CommConst.BYTE_TO_STRING_CHARSET;
        } else {
            charset = CommConst.SEND_BYTE_TO_STRING_CHARSET;
        }
        try {
            // A null payload throws inside the try, so it ends in -150 like a refused write.
            boolean ret = this.config.getListener().write(commRequest.getData().getBytes(charset), commRequest.getTimeout());

            if (ret) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -150;
    }
}
