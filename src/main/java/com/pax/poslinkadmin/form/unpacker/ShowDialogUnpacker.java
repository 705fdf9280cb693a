/*
 * Decodes the reply to a dialog command into a ShowDialogResponse, through either the positional
 * ClassicProto decoder or UnpackUtil's PJ decoder. The classic decoder keeps only the pressed
 * button number, as an unconverted string.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.form.ShowDialogResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.form.ShowDialogResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ShowDialogUnpacker extends BaseUnpacker<ShowDialogResponse> {
    /**
     * A fresh ClassicProto per call means no decoding state survives between replies.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ShowDialogResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ShowDialogResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ShowDialogResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ShowDialogResponse> {
        @Override
        public ShowDialogResponse getResponse() {
            return new ShowDialogResponse();
        }

        /**
         * After UnpackUtil.concat with 5, index 4 is given to the builder as the button number,
         * with no parsing. The array must hold five or more entries, or the read throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        public ShowDialogResponse unpackResponse(String[] values) {
            values = UnpackUtil.concat(values, 5);

            ShowDialogResponseBuilder builder = new ShowDialogResponseBuilder();
            builder.buttonNumber(values[4]);

            return builder.build();
        }
    }
}
