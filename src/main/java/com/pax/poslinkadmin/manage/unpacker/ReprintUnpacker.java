/*
 * Maps a reprint reply body to a ReprintResponse. PJ bodies are decoded by UnpackUtil. CLASSIC
 * bodies pass through a ClassicProto that copies nothing from the field array.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.ReprintResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ReprintUnpacker extends BaseUnpacker<ReprintResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private ReprintResponse unpackResponseClassic(String body) {
        // A fresh ClassicProto per call means no parse state is shared.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private ReprintResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, ReprintResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ReprintResponse> {

        @Override
        public ReprintResponse getResponse() {
            return new ReprintResponse();
        }

        @Override
        public ReprintResponse unpackResponse(String[] rsps) {
            // The inherited response field comes back unchanged, because no entry of rsps is read
            // here.
            return response;
        }
    }

}
