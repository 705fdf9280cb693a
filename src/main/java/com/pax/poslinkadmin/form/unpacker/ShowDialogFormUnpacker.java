/*
 * Decodes the reply to a dialog-form command into a ShowDialogFormResponse, through either the
 * positional ClassicProto decoder or UnpackUtil's PJ decoder. The classic decoder keeps one field,
 * the selected label, and passes it through as a raw string.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.form.ShowDialogFormResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.form.ShowDialogFormResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ShowDialogFormUnpacker extends BaseUnpacker<ShowDialogFormResponse> {
    /**
     * A new ClassicProto is made per call, so nothing is shared between decoded replies.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ShowDialogFormResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ShowDialogFormResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ShowDialogFormResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ShowDialogFormResponse> {
        @Override
        public ShowDialogFormResponse getResponse() {
            return new ShowDialogFormResponse();
        }

        /**
         * Runs the values through UnpackUtil.concat with 5 and then reads index 4. With fewer than
         * five entries in the result, that read throws ArrayIndexOutOfBoundsException. The label
         * goes to the builder as is, with no conversion.
         */
        @Override
        public ShowDialogFormResponse unpackResponse(String[] values) {
            values = UnpackUtil.concat(values, 5);

            ShowDialogFormResponseBuilder builder = new ShowDialogFormResponseBuilder();
            builder.labelSelected(values[4]);

            return builder.build();
        }
    }
}
