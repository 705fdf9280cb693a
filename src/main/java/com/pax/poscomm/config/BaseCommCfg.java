/*
 * Pairs a communication type string with its type-specific ConnectCfg. Two configs are equal when
 * both parts are equal, and hashCode uses the same two fields so that equal configs hash alike.
 * BaseConfigBuilder creates the ConnectCfg for a type through ProxyUtils and builds a CommCfg from
 * it.
 */
package com.pax.poscomm.config;

import com.pax.poscomm.utils.ProxyUtils;

import java.util.Objects;

import okio.Pipe$$ExternalSyntheticBUOutline0;

class BaseCommCfg {

    public static final String TCP = "TCP";
    public static final String SSL = "SSL";
    public static final String HTTPS = "HTTPS";
    public static final String HTTP = "HTTP";
    public static final String CUSTOM = "CUSTOM";

    public static final String UART = "UART";
    private String commtype;
    private ConnectCfg connectCfg;

    public BaseCommCfg(String commtype, ConnectCfg connectCfg) {
        this.commtype = commtype;
        this.connectCfg = connectCfg;
    }

    public String getType(){
        return commtype;
    }

    public <T extends ConnectCfg> T getConnectCfg(){
        try {
            // The cast is unchecked: the caller's target type chooses T, e.g. assigning to
            // BLUETOOTHCfg, and a mismatched type fails where the result is used.
            return (T) connectCfg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BaseCommCfg))
            return false;
        return this.commtype.equals(((BaseCommCfg) obj).commtype) && this.connectCfg.equals(((BaseCommCfg) obj).connectCfg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(commtype, connectCfg);
    }

    public static class BaseConfigBuilder{
        public String commType = "";
        public ConnectCfg connectCfg ;

        public <T extends ConnectCfg> T createConnectConfig(String commType) {
            // Must be called before build; it replaces any earlier connect config and records the
            // type it was created for.
            this.commType = commType;
            this.connectCfg = ProxyUtils.getConnectCfg(commType);
            return (T)this.connectCfg;
        }

        public CommCfg build(){
            // When no connect config was created, build passes an error message to the helper and
            // returns null.
            if (null != this.connectCfg)
                return new CommCfg(this.commType, this.connectCfg);
            else{
                Pipe$$ExternalSyntheticBUOutline0.m$5("Connect config has not be created");
                return null;
            }
        }
    }
}
