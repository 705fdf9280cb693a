// Stand-in for com.pax.poslinksemiintegration.util.SignatureRequest of the PAX POSLink SDK (not served by any
// registry): whether the terminal captures the cardholder's signature, written as SIGNCAPTURE / SIGNACQUIRE extended
// data of a DoCredit request.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinkadmin.internal.annotation.ExtDataName;
import com.pax.poslinksemiintegration.constant.SignatureAcquireFlag;
import com.pax.poslinksemiintegration.constant.SignatureCaptureFlag;

public class SignatureRequest {
    @ExtDataName("SIGNCAPTURE")
    private SignatureCaptureFlag signatureCaptureFlag;
    @ExtDataName("SIGNACQUIRE")
    private SignatureAcquireFlag signatureAcquireFlag;

    public void setSignatureCaptureFlag(SignatureCaptureFlag signatureCaptureFlag) { this.signatureCaptureFlag = signatureCaptureFlag; }
    public void setSignatureAcquireFlag(SignatureAcquireFlag signatureAcquireFlag) { this.signatureAcquireFlag = signatureAcquireFlag; }
}
