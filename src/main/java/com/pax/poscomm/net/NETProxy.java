/*
 * Proxy over a NetConnection whose class is found by reflection from the configured type. Read
 * either polls readiness until the response timeout runs out or checks it once, and returns -201
 * if the connection never becomes ready. Write clears buffered input first for TCP and SSL, then
 * delegates.
 */
package com.pax.poscomm.net;

import com.pax.poscomm.base.proxy.BaseProxy;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.ClassUtils;
import com.pax.poscomm.utils.CommLog;
import com.pax.poscomm.utils.TimeUtils;

public class NETProxy extends BaseProxy<NetConnection> implements INETProxy {

    public NETProxy(CommCfg commCfg) {
        super(commCfg);
    }

    @Override
    public NetConnection createProxyImpl() {
        String type = commCfg.getType();
        // For type "HTTP" this loads com.pax.poscomm.net.http.NET_http, and for "TCP" it loads
        // com.pax.poscomm.net.tcp.NET_tcp. Each is built through a constructor that takes a
        // CommCfg.
        String classNamePrefix = "com.pax.poscomm.net." + type.toLowerCase();
        return (NetConnection) ClassUtils.getClassInstance(classNamePrefix + "." + "NET_" + type.toLowerCase(), new Class[]{CommCfg.class}, commCfg);
    }

    @Override
    public int read(CommResponse commResponse) {
        // With a timeout of 3000 ms, readiness is checked about every 200 ms for up to 3 seconds.
        // A timeout of zero or less gives a single check with no waiting.
        if (commResponse.getTimeout() > 0) {
            long startTime = System.currentTimeMillis();
            while (!TimeUtils.isTimeout(startTime, commResponse.getTimeout())) {
                if (!ready()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // An interruption is only logged, and polling goes on until the timeout.
                        CommLog.exceptionLog(e);
                    }
                } else {
                    return connectImpl.read(commResponse);
                }

            }
            return -201;
        } else {
            boolean ready = ready();
            return ready ? connectImpl.read(commResponse) : -201;
        }
    }

    @Override
    public boolean ready() {
        return connectImpl.ready();
    }

    @Override
    public int write(CommRequest commRequest) {
        String type = commCfg.getType();
        if ("TCP".equals(type) || "SSL".equals(type)) {
            // Input is cleared before each TCP or SSL send, so the next read sees only the reply
            // to this request.
            reset();//tcp发送前清缓存
        }

        return connectImpl.write(commRequest);
    }
}
