// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.AvsResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a AvsResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.AvsResponse;

public class AvsResponseBuilder {
    private final AvsResponse target = new AvsResponse();

    public AvsResponseBuilder avsApprovalCode(String avsApprovalCode) { target.avsApprovalCode = avsApprovalCode; return this; }
    public AvsResponseBuilder avsMessage(String avsMessage) { target.avsMessage = avsMessage; return this; }
    public AvsResponseBuilder zipCode(String zipCode) { target.zipCode = zipCode; return this; }
    public AvsResponseBuilder address1(String address1) { target.address1 = address1; return this; }
    public AvsResponseBuilder address2(String address2) { target.address2 = address2; return this; }
    public AvsResponse build() { return target; }
}
