/*
 * Turns a host-detail-report reply into a HostDetailReportResponse. PJ replies are handed to
 * SemiUnpackUtil.unpackSinglePjResponse. CLASSIC replies are parsed by the nested ClassicProto,
 * which reads fixed field indexes of the split reply and passes each grouped field to its own
 * SemiUnpackUtil helper. No extended-data map is built here, unlike the local detail report, so
 * the helpers that accept one are given null.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.HostDetailReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.HostDetailReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public class HostDetailReportUnpacker extends BaseUnpacker<HostDetailReportResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private HostDetailReportResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private HostDetailReportResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, HostDetailReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<HostDetailReportResponse> {

        @Override
        public HostDetailReportResponse getResponse() {
            return null;
        }

        @Override
        public HostDetailReportResponse unpackResponse(String[] params) {

            // concat is called with 18 because the highest index read below is 17.
            params = UnpackUtil.concat(params, 18);
            // EdcType and TransactionType values are looked up from index strings. Fields 6 and 7
            // use the same TransactionType lookup: field 6 becomes the current transaction type
            // and field 7 the original one.
            HostDetailReportResponse response = new HostDetailReportResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(params[4], null))
                    .edcType(EdcType.getValueByIndex(params[5]))
                    .transactionType(TransactionType.getValueByIndex(params[6]))
                    .originalTransactionType(TransactionType.getValueByIndex(params[7]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(params[8], null))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(params[9], null))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(params[10], null))
                    .cashierInformation(SemiUnpackUtil.unpackCashierResponse(params[11]))
                    .commercialInformation(SemiUnpackUtil.unpackCommercialResponse(params[12]))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(params[15], null))
                    .avsInformation(SemiUnpackUtil.unpackAvsResponse(params[16]))
                    .motoECommerceInformation(SemiUnpackUtil.unpackMotoECommerceResponse(params[17]))
                    .build();
            return response;
        }
    }
}
