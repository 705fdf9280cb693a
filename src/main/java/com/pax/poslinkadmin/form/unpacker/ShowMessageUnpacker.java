/*
 * Turns the reply to a show-message command into a ShowMessageResponse, using either the
 * positional ClassicProto decoder or UnpackUtil's PJ decoder. The classic path reads no fields
 * from the reply.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.form.ShowMessageResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ShowMessageUnpacker extends BaseUnpacker<ShowMessageResponse> {
    /**
     * A new ClassicProto per call keeps replies independent of one another.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ShowMessageResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ShowMessageResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ShowMessageResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ShowMessageResponse> {
        @Override
        public ShowMessageResponse getResponse() {
            return new ShowMessageResponse();
        }

        /**
         * Returns the inherited response field untouched, without looking at the values array.
         */
        @Override
        public ShowMessageResponse unpackResponse(String[] values) {
            return response;
        }
    }
}
