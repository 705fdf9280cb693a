// Stand-in for com.pax.poslinksemiintegration.util.FpsResponse of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.FpsReceipt;

public class FpsResponse {
    public String fps = "";
    public String fpsSignature = "";
    public FpsReceipt fpsReceipt = null;
}
