/*
 * Maps a signature-capture reply body to a DoSignatureResponse. PJ bodies are decoded by
 * UnpackUtil. CLASSIC bodies pass through a ClassicProto that adds no fields of its own.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.DoSignatureResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class DoSignatureUnpacker extends BaseUnpacker<DoSignatureResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DoSignatureResponse unpackResponseClassic(String body) {
        // A new ClassicProto is created each time, so calls do not share parse state.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private DoSignatureResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, DoSignatureResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoSignatureResponse> {

        @Override
        public DoSignatureResponse getResponse() {
            return new DoSignatureResponse();
        }

        @Override
        public DoSignatureResponse unpackResponse(String[] rsps) {
            // Returns the inherited response field without reading rsps, so any fields it holds
            // are set outside this method.
            return response;
        }
    }

}
