/*
 * Maps a reboot reply body to a RebootResponse, with one private method per protocol type marked
 * by StrategyType. The classic path adds no fields.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.RebootResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class RebootUnpacker extends BaseUnpacker<RebootResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private RebootResponse unpackResponseClassic(String body) {
        // Each call creates its own ClassicProto, so calls stay independent.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private RebootResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, RebootResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<RebootResponse> {

        @Override
        public RebootResponse getResponse() {
            return new RebootResponse();
        }

        @Override
        public RebootResponse unpackResponse(String[] rsps) {
            // Returns the inherited response field untouched; nothing is taken from rsps.
            return response;
        }
    }

}
