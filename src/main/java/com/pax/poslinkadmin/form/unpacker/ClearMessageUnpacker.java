/*
 * Turns the terminal's reply to a clear-message command into a ClearMessageResponse, using either
 * the positional ClassicProto decoder or UnpackUtil's PJ decoder. The classic path reads no fields
 * from the reply, so it fills in no values of its own.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.form.ClearMessageResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ClearMessageUnpacker extends BaseUnpacker<ClearMessageResponse> {
    /**
     * Each call builds a new ClassicProto, so no decoding state is carried from one reply to the
     * next.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ClearMessageResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ClearMessageResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ClearMessageResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ClearMessageResponse> {
        @Override
        public ClearMessageResponse getResponse() {
            return new ClearMessageResponse();
        }

        /**
         * Returns the inherited response field unchanged and ignores the values array entirely.
         */
        @Override
        public ClearMessageResponse unpackResponse(String[] values) {
            return response;
        }
    }
}
