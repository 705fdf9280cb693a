/*
 * Turns a local-failed-report reply into a LocalFailedReportResponse with host, EDC type,
 * transaction type, amount, account and trace details. PJ replies go to
 * SemiUnpackUtil.unpackSinglePjResponse. CLASSIC replies go through the nested ClassicProto, whose
 * unpackResponse reads fields 4 to 9 of the split reply in that order. No extended-data map is
 * built, so the helpers that accept one receive null.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.LocalFailedReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.LocalFailedReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class LocalFailedReportUnpacker extends BaseUnpacker<LocalFailedReportResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private LocalFailedReportResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private LocalFailedReportResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, LocalFailedReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<LocalFailedReportResponse> {

        @Override
        public LocalFailedReportResponse getResponse() {
            return new LocalFailedReportResponse();
        }

        @Override
        public LocalFailedReportResponse unpackResponse(String[] params) {
            // concat is called with 10 because index 9 is the last one read.
            params = UnpackUtil.concat(params, 10);
            // This layout has no original transaction type, unlike host detail, so amount, account
            // and trace sit one position earlier, at 7, 8 and 9. Reusing the host-detail indexes
            // here would read the wrong groups.
            LocalFailedReportResponse response = new LocalFailedReportResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(params[4], null))
                    .edcType(EdcType.getValueByIndex(params[5]))
                    .transactionType(TransactionType.getValueByIndex(params[6]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(params[7], null))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(params[8], null))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(params[9], null))
                    .build();
            return response;
        }
    }
}
