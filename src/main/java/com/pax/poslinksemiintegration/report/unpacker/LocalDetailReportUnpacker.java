/*
 * Turns a local-detail-report reply into a LocalDetailReportResponse. PJ replies go to
 * SemiUnpackUtil.unpackSinglePjResponse. CLASSIC replies go through the nested ClassicProto, whose
 * unpackResponse first turns field 16 into an extended-data map. It then builds the response from
 * fixed field indexes and gives that same map to every helper that takes one, so values from the
 * map can feed several parts of the result.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.LocalDetailReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.LocalDetailReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class LocalDetailReportUnpacker extends BaseUnpacker<LocalDetailReportResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private LocalDetailReportResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private LocalDetailReportResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, LocalDetailReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<LocalDetailReportResponse> {

        @Override
        public LocalDetailReportResponse getResponse() {
            return new LocalDetailReportResponse();
        }

        @Override
        public LocalDetailReportResponse unpackResponse(String[] params) {
            // concat is called with 21, one more than the highest index read, which is 20.
            params = UnpackUtil.concat(params, 21);
            // The map has to exist before the builder chain because fourteen helper calls below
            // read from it; it is parsed once and shared by all of them.
            Map<String, String> externData = UnpackUtil.getExtDataMap(params[16]);
            // Fields 4 and 5 are kept as raw strings, and fields 7 to 9 become EdcType and
            // TransactionType values by index, with 8 as the current and 9 as the original
            // transaction type. The host trace helper is given the raw fields 12 and 6 again, the
            // same strings parsed above as trace and host info. Field 18 stays raw as payload, and
            // fields 19 and 20 are parsed without the map.
            LocalDetailReportResponse response = new LocalDetailReportResponseBuilder()
                    .totalRecord(params[4])
                    .recordNumber(params[5])
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(params[6], externData))
                    .edcType(EdcType.getValueByIndex(params[7]))
                    .transactionType(TransactionType.getValueByIndex(params[8]))
                    .originalTransactionType(TransactionType.getValueByIndex(params[9]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(params[10], externData))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(params[11], externData))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(params[12], externData))
                    .cashierInformation(SemiUnpackUtil.unpackCashierResponse(params[13]))
                    .commercialInformation(SemiUnpackUtil.unpackCommercialResponse(params[14]))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(externData))
                    .fleetCard(SemiUnpackUtil.unpackFleetCard(externData))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(externData))
                    .cardInformation(SemiUnpackUtil.unpackCardInformation(externData))
                    .reportTransactionInformation(SemiUnpackUtil.unpackReportTransactionInformation(externData))
                    .reportEmvTag(SemiUnpackUtil.unpackReportEmvTag(externData))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(params[17], externData))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(externData, params[12], params[6]))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(externData))
                    .fpsInformation(SemiUnpackUtil.unpackFpsInformation(externData))
                    .payloadData(params[18])
                    .quasiCashPurchaseInformation(SemiUnpackUtil.unpackQuasiCashPurchaseInformation(params[19]))
                    .dynamicCurrencyConversion(SemiUnpackUtil.unpackDynamicCurrencyConversion(params[20]))
                    .build();
            return response;
        }
    }
}
