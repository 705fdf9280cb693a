/*
 * Carries an outgoing string payload and its timeout. createRequest hands a non-empty comm type to
 * ProxyUtils, and for a null or empty type it reports an error and returns null.
 */
package com.pax.poscomm.entity;

import com.pax.poscomm.utils.ErrorLog;
import com.pax.poscomm.utils.ProxyUtils;
import com.pax.poscomm.utils.StringUtils;

public class CommRequest {
    private String data;
    private int timeout;


    /**
     * Callers must check for null, because an empty type gives no request object.
     */
    public static CommRequest createRequest(String commType) {
        if (!StringUtils.isEmpty(commType))
            return ProxyUtils.getCommRequest(commType);
        ErrorLog.report("Unsupported comm type");
        return null;
    }

    public String getData() {
        return data;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
