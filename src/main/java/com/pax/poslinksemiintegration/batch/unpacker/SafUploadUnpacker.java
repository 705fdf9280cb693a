/*
 * Converts a SAF-upload reply into a SafUploadResponse, choosing a handler by protocol type. The
 * classic path, through the nested ClassicProto, copies seven positional fields as raw strings:
 * the totals, time stamp, and uploaded and failed figures. It then unpacks the TOR data at index
 * 11. The PJ path passes the whole string to SemiUnpackUtil.
 */
package com.pax.poslinksemiintegration.batch.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.SafUploadResponse;
import com.pax.poslinksemiintegration.internal.builder.batch.SafUploadResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class SafUploadUnpacker extends BaseUnpacker<SafUploadResponse> {
    @StrategyType(ProtoType.CLASSIC)
    private SafUploadResponse unpackResponseClassic(String response) {
        // Tagged for the classic protocol; a new ClassicProto is created for every reply.
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private SafUploadResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, SafUploadResponse.class);
    }

    /* Classic */
    public static class ClassicProto extends BaseClassicUnpacker<SafUploadResponse> {

        @Override
        public SafUploadResponse getResponse() {
            return new SafUploadResponse();
        }

        @Override
        public SafUploadResponse unpackResponse(String[] resp) {
            // Twelve entries are needed because index 11 is read.
            resp = UnpackUtil.concat(resp, 12); // resp field count: 12

            // Unlike batch close, the failed count and total here come from fixed positions 9 and
            // 10, not from an extension map, so null goes to the TOR unpacker.
            return new SafUploadResponseBuilder()
                    .safTotalCount(resp[4])
                    .safTotalAmount(resp[5])
                    .timeStamp(resp[6])
                    .safUploadedCount(resp[7])
                    .safUploadedAmount(resp[8])
                    .safFailedCount(resp[9])
                    .safFailedTotal(resp[10])
                    .torInformation(SemiUnpackUtil.unpackTorResponse(resp[11], null))
                    .build();
        }
    }
}
