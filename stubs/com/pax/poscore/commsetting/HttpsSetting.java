// Stand-in for com.pax.poscore.commsetting.HttpsSetting of the PAX POSLink SDK (not served by any registry): a network terminal
// reached over HTTPS: as HttpSetting, over TLS.
package com.pax.poscore.commsetting;

public class HttpsSetting extends NetSetting {
    public HttpsSetting(String ip, String port, int timeout) {
        super(ip, port, timeout);
    }
}
