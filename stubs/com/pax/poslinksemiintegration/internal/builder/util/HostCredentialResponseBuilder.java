// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.HostCredentialResponseBuilder of the PAX POSLink
// SDK (not served by any registry): fills a HostCredentialResponse for the vendor unpackers, one reply field per
// method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.HostCredentialResponse;

public class HostCredentialResponseBuilder {
    private final HostCredentialResponse target = new HostCredentialResponse();

    public HostCredentialResponseBuilder hostTid(String hostTid) { target.hostTid = hostTid; return this; }
    public HostCredentialResponse build() { return target; }
}
