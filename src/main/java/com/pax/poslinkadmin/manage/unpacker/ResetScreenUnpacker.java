/*
 * Maps a reset-screen reply body to a ResetScreenResponse. The StrategyType mark on each private
 * method ties it to the PJ or CLASSIC protocol type. The classic path reads no reply fields.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.ResetScreenResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ResetScreenUnpacker extends BaseUnpacker<ResetScreenResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private ResetScreenResponse unpackResponseClassic(String body) {
        // Each call makes a new ClassicProto, so no state carries over between bodies.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private ResetScreenResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, ResetScreenResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ResetScreenResponse> {

        @Override
        public ResetScreenResponse getResponse() {
            return new ResetScreenResponse();
        }

        @Override
        public ResetScreenResponse unpackResponse(String[] rsps) {
            // Returns the inherited response field as is; rsps is ignored, so its contents come
            // from outside this method.
            return response;
        }
    }

}
