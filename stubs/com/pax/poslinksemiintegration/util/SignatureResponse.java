// Stand-in for com.pax.poslinksemiintegration.util.SignatureResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.SignatureResponseStatus;

public class SignatureResponse {
    public SignatureResponseStatus signatureStatus = null;
    public String signatureData = "";

    public String signatureData() { return signatureData; }
}
