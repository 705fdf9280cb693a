// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.FpsResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a FpsResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.FpsReceipt;
import com.pax.poslinksemiintegration.util.FpsResponse;

public class FpsResponseBuilder {
    private final FpsResponse target = new FpsResponse();

    public FpsResponseBuilder fps(String fps) { target.fps = fps; return this; }
    public FpsResponseBuilder fpsSignature(String fpsSignature) { target.fpsSignature = fpsSignature; return this; }
    public FpsResponseBuilder fpsReceipt(FpsReceipt fpsReceipt) { target.fpsReceipt = fpsReceipt; return this; }
    public FpsResponse build() { return target; }
}
