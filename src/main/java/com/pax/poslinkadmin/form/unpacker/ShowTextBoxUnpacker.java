/*
 * Decodes the reply to a text-box command into a ShowTextBoxResponse, through either the
 * positional ClassicProto decoder or UnpackUtil's PJ decoder. The classic decoder reads four
 * consecutive fields: the button, the signature status, the signature data and the entered text.
 * Only the signature status is converted, into a SignatureStatus constant.
 */
package com.pax.poslinkadmin.form.unpacker;

import com.pax.poslinkadmin.constant.SignatureStatus;
import com.pax.poslinkadmin.form.ShowTextBoxResponse;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.form.ShowTextBoxResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ShowTextBoxUnpacker extends BaseUnpacker<ShowTextBoxResponse> {
    /**
     * Each call creates its own ClassicProto, so there is no state shared between replies.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ShowTextBoxResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ShowTextBoxResponse unpackResponsePj(String response) {
        return UnpackUtil.unpackSinglePjResponse(response, ShowTextBoxResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ShowTextBoxResponse> {
        @Override
        public ShowTextBoxResponse getResponse() {
            return new ShowTextBoxResponse();
        }

        /**
         * UnpackUtil.concat is called with 8, and indices 4 to 7 are then read in order. Index 4
         * is the button number, and index 5 is mapped by SignatureStatus.getValueByIndex. Index 6
         * is the signature data and index 7 the text, both given as raw strings. If the result has
         * fewer than eight entries, the read at index 7 or earlier throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        public ShowTextBoxResponse unpackResponse(String[] values) {
            values = UnpackUtil.concat(values, 8);

            ShowTextBoxResponseBuilder builder = new ShowTextBoxResponseBuilder();
            builder.buttonNumber(values[4]);
            builder.signStatus(SignatureStatus.getValueByIndex(values[5]));
            builder.signatureData(values[6]);
            builder.text(values[7]);

            return builder.build();
        }
    }
}
