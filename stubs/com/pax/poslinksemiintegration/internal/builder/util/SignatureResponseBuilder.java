// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.SignatureResponseBuilder of the PAX POSLink SDK
// (not served by any registry): fills a SignatureResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.SignatureResponseStatus;
import com.pax.poslinksemiintegration.util.SignatureResponse;

public class SignatureResponseBuilder {
    private final SignatureResponse target = new SignatureResponse();

    public SignatureResponseBuilder signatureStatus(SignatureResponseStatus signatureStatus) { target.signatureStatus = signatureStatus; return this; }
    public SignatureResponseBuilder signatureData(String signatureData) { target.signatureData = signatureData; return this; }
    public SignatureResponse build() { return target; }
}
