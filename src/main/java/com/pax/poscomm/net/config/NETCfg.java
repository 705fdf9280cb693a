/*
 * Holds a network destination: IP, port, path and a JSON flag. Each validating setter returns
 * false and keeps the old value when its input is rejected. equals and hashCode include the
 * superclass state, IP, port and path but not isJson, so two configs that differ only in the JSON
 * flag compare equal.
 */
package com.pax.poscomm.net.config;

import com.pax.poscomm.config.ConnectCfg;
import com.pax.poscomm.utils.CommLog;
import com.pax.poscomm.utils.StringUtils;

import java.util.Objects;

public class NETCfg extends ConnectCfg {
    /**
     * The IP and path start as empty strings and the port as 0 until valid values are set.
     */
    private String destip = "";
    private int destport;
    private String path = "";

    private boolean isJson = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NETCfg)) return false;
        if (!super.equals(o)) return false;
        NETCfg netCfg = (NETCfg) o;
        return destport == netCfg.destport &&
                Objects.equals(destip, netCfg.destip) &&
                Objects.equals(path, netCfg.path);
    }

    public String getDestIP() {
        return destip;
    }

    public int getDestPort() {
        return destport;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), destip, destport, path);
    }

    public boolean isJson() {
        return isJson;
    }

    public boolean setDestIP(String destip) {
        // Null and empty input are refused, so the IP cannot be cleared through this setter.
        if (StringUtils.isEmpty(destip))
            return false;

        this.destip = destip;
        return true;
    }

    public boolean setDestPort(String destport) {
        try {
            // Only 1 to 65535 is accepted, so "0" or "70000" returns false. A digit string too
            // large for int makes parseInt throw, and the catch turns that into false.
            if (StringUtils.isNumStr(destport)) {
                int port = Integer.parseInt(destport);
                if (port >= 1 && port <= 65535) {
                    this.destport = port;
                    return true;
                }
            }
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
        return false;
    }

    public void setJson(boolean json) {
        isJson = json;
    }

    public boolean setPath(String path) {
        // As with the IP, an empty path is refused and the current path is kept.
        if (StringUtils.isEmpty(path)) {
            return false;
        }

        this.path = path;
        return true;
    }
}
