/*
 * Base for network connections. The constructor copies the destination IP, port and path from the
 * NETCfg and fixes them for the object's lifetime. It resolves the timeout and the JSON flag and
 * logs the settings. updateConfig refreshes only the timeout and the JSON flag, so a changed
 * address or path takes effect only in a new connection.
 */
package com.pax.poscomm.net;

import com.pax.poscomm.base.connection.ConnectionBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.net.config.NETCfg;
import com.pax.poscomm.utils.CommLog;

abstract public class NetConnection extends ConnectionBase implements NetConnectable {

    public final String ip;
    public final int port;
    public final String path;
    public int timeOut;
    public boolean isJson;

    public NetConnection(final CommCfg commCfg) {
        super(commCfg);
        NETCfg netConfig = (NETCfg) commCfg.getConnectCfg();
        this.ip = netConfig.getDestIP();
        this.port = netConfig.getDestPort();
        this.path = netConfig.getPath();

        final int timeout = netConfig.getTimeOut();
        // A configured 0 means a type default: HTTP gets 15000 ms and HTTPS gets 5000 ms. Any
        // non-zero value, even a negative one, is used as given.
        this.timeOut = (timeout == 0 ? getTimeoutByType(commCfg.getType()) : timeout);
        this.isJson = netConfig.isJson();
        CommLog.d(getCommCfgStr(commCfg));
    }

    private int getTimeoutByType(final String type) {
        int timeOut;
        // A null type throws NullPointerException in this String switch. Types not listed get 0.
        switch (type) {
            case "TCP":
            case "HTTP":
                timeOut = 15000;
                break;
            case "SSL":
            case "HTTPS":
                timeOut = 5000;
                break;
            default:
                timeOut = 0;
                break;
        }

        return timeOut;
    }


    /**
     * Only the type comes from the argument; the IP, port, path and timeout are this connection's
     * own.
     */
    public String getCommCfgStr(CommCfg commCfg) {
        return "CommSetting{" +
                "type:" + commCfg.getType() +
                ", ip:" + ip +
                ", port:" + port +
                ", path:" + path +
                ", timeout:" + timeOut +
                "}";
    }

    @Override
    public void updateConfig(CommCfg commCfg) {
        // The superclass update runs first, then the timeout is worked out again with the same
        // default rule as the constructor.
        super.updateConfig(commCfg);
        NETCfg netConfig = (NETCfg) commCfg.getConnectCfg();
        int timeout = netConfig.getTimeOut();
        this.timeOut = (timeout == 0 ? getTimeoutByType(commCfg.getType()) : timeout);
        this.isJson=netConfig.isJson();
    }

}
