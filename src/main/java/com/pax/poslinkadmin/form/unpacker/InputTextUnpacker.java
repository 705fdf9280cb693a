/*
 * Decodes the reply to an input-text command into an InputTextResponse, through either the
 * positional ClassicProto decoder or UnpackUtil's PJ decoder. On the classic path, only the
 * entered text is taken from the reply.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.form.InputTextResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.form.InputTextResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class InputTextUnpacker extends BaseUnpacker<InputTextResponse> {
    /**
     * A new ClassicProto is created on every call, so repeated replies never share decoding state.
     */
    @StrategyType(ProtoType.CLASSIC)
    private InputTextResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private InputTextResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, InputTextResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<InputTextResponse> {
        @Override
        public InputTextResponse getResponse() {
            return new InputTextResponse();
        }

        /**
         * The values are first passed through UnpackUtil.concat with 5, and index 4 of the result
         * is read. If the returned array has fewer than five entries, the read throws
         * ArrayIndexOutOfBoundsException. Only the text is given to a new builder, whose build
         * result is returned.
         */
        @Override
        public InputTextResponse unpackResponse(String[] values) {
            values = UnpackUtil.concat(values, 5);

            InputTextResponseBuilder builder = new InputTextResponseBuilder();
            builder.text(values[4]);

            return builder.build();
        }
    }
}
