/*
 * Maps a clear-card-buffer reply body to a ClearCardBufferResponse. The StrategyType mark on each
 * private method ties it to the PJ or CLASSIC protocol type. The classic path copies no field out
 * of the split reply.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.ClearCardBufferResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ClearCardBufferUnpacker extends BaseUnpacker<ClearCardBufferResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private ClearCardBufferResponse unpackResponseClassic(String body) {
        // Each call builds its own ClassicProto instance, so nothing is shared between calls.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private ClearCardBufferResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, ClearCardBufferResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ClearCardBufferResponse> {

        @Override
        public ClearCardBufferResponse getResponse() {
            return new ClearCardBufferResponse();
        }

        @Override
        public ClearCardBufferResponse unpackResponse(String[] rsps) {
            // Returns the inherited response field as it stands; no entry of rsps is read, so any
            // content comes from the base class.
            return response;
        }
    }
}
