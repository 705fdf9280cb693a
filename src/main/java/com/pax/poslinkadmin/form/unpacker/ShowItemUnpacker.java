/*
 * Turns the reply to a show-item command into a ShowItemResponse, using either the positional
 * ClassicProto decoder or UnpackUtil's PJ decoder. The classic path reads nothing from the reply.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.form.ShowItemResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ShowItemUnpacker extends BaseUnpacker<ShowItemResponse> {
    /**
     * A new ClassicProto is created each call, so no state is shared.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ShowItemResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ShowItemResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ShowItemResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ShowItemResponse> {
        @Override
        public ShowItemResponse getResponse() {
            return new ShowItemResponse();
        }

        /**
         * Returns the inherited response field as it stands; the values array is never read.
         */
        @Override
        public ShowItemResponse unpackResponse(String[] values) {
            return response;
        }
    }
}
