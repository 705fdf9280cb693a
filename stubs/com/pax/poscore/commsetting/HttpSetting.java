// Stand-in for com.pax.poscore.commsetting.HttpSetting of the PAX POSLink SDK (not served by any registry): a network terminal
// reached over HTTP: the classic frame, base64-encoded, as the query of a GET; the reply frame is the body.
package com.pax.poscore.commsetting;

public class HttpSetting extends NetSetting {
    public HttpSetting(String ip, String port, int timeout) {
        super(ip, port, timeout);
    }
}
