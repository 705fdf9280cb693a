/*
 * Decodes the reply to a message-center command into a ShowMessageCenterResponse, through either
 * the positional ClassicProto decoder or UnpackUtil's PJ decoder. The classic decoder keeps one
 * field, which it converts from an index string into a PinpadType constant.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.constant.PinpadType;
import com.pax.poslinkadmin.form.ShowMessageCenterResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.form.ShowMessageCenterResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ShowMessageCenterUnpacker extends BaseUnpacker<ShowMessageCenterResponse> {
    /**
     * Each call builds its own ClassicProto, so nothing from an earlier reply is reused.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ShowMessageCenterResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ShowMessageCenterResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ShowMessageCenterResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ShowMessageCenterResponse> {
        @Override
        public ShowMessageCenterResponse getResponse() {
            return new ShowMessageCenterResponse();
        }

        /**
         * The values pass through UnpackUtil.concat with 5, and then index 4 goes to
         * PinpadType.getValueByIndex. The returned constant is what the builder receives. A result
         * shorter than five entries makes the read throw ArrayIndexOutOfBoundsException.
         */
        @Override
        public ShowMessageCenterResponse unpackResponse(String[] values) {
            values = UnpackUtil.concat(values, 5);

            ShowMessageCenterResponseBuilder builder = new ShowMessageCenterResponseBuilder();
            builder.pinpadType(PinpadType.getValueByIndex(values[4]));

            return builder.build();
        }
    }
}
