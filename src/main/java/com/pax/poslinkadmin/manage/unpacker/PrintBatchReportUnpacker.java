/*
 * Maps a print-batch-report reply body to a PrintBatchReportResponse. The StrategyType mark on
 * each private method picks the PJ or CLASSIC decoder. The classic path reads no fields from the
 * split reply.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.PrintBatchReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class PrintBatchReportUnpacker extends BaseUnpacker<PrintBatchReportResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private PrintBatchReportResponse unpackResponseClassic(String body) {
        // A new ClassicProto is built per call, so no state is kept between bodies.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private PrintBatchReportResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, PrintBatchReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<PrintBatchReportResponse> {

        @Override
        public PrintBatchReportResponse getResponse() {
            return new PrintBatchReportResponse();
        }

        @Override
        public PrintBatchReportResponse unpackResponse(String[] rsps) {
            // rsps is not read; the inherited response field is returned as is, so anything it
            // holds is set outside this method.
            return response;
        }
    }

}
