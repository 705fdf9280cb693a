/*
 * Decodes the reply to a remove-card command into a RemoveCardResponse, through either the
 * positional ClassicProto decoder or UnpackUtil's PJ decoder. The classic decoder keeps one field
 * and turns it from a string index into a PinpadType constant.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.constant.PinpadType;
import com.pax.poslinkadmin.form.RemoveCardResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.form.RemoveCardResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class RemoveCardUnpacker extends BaseUnpacker<RemoveCardResponse> {
    /**
     * Every call uses a fresh ClassicProto, so no state carries over between replies.
     */
    @StrategyType(ProtoType.CLASSIC)
    private RemoveCardResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private RemoveCardResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, RemoveCardResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<RemoveCardResponse> {
        @Override
        public RemoveCardResponse getResponse() {
            return new RemoveCardResponse();
        }

        /**
         * After UnpackUtil.concat with 5, the string at index 4 goes to
         * PinpadType.getValueByIndex, and the constant it returns goes to the builder. The array
         * must hold at least five entries, or the read throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public RemoveCardResponse unpackResponse(String[] values) {
            values = UnpackUtil.concat(values, 5);

            RemoveCardResponseBuilder builder = new RemoveCardResponseBuilder();
            builder.pinpadType(PinpadType.getValueByIndex(values[4]));

            return builder.build();
        }
    }
}
