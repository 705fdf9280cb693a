/*
 * Turns a history-report reply into a HistoryReportResponse that holds counts and amounts per card
 * type, a time stamp and a batch number. PJ replies go straight to
 * SemiUnpackUtil.unpackSinglePjResponse. CLASSIC replies go through the nested ClassicProto. Its
 * unpackResponse takes field 4 as the count group and field 5 as the amount group. Each group is
 * split on '=' by its own helper into six values, in the order credit, debit, EBT, gift, loyalty,
 * cash. Fields 6 and 7 are then read as plain strings.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.EdcTotalAmountBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.EdcTotalCountBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.HistoryReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.EdcTotalAmount;
import com.pax.poslinksemiintegration.report.EdcTotalCount;
import com.pax.poslinksemiintegration.report.HistoryReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class HistoryReportUnpacker extends BaseUnpacker<HistoryReportResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private HistoryReportResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private HistoryReportResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, HistoryReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<HistoryReportResponse> {

        /**
         * Separates the values inside both the count group and the amount group; both helpers
         * split on it, so changing it changes how both groups are read.
         */
        private final static String keyValueSeparator = "=";

        @Override
        public HistoryReportResponse getResponse() {
            return new HistoryReportResponse();
        }

        private EdcTotalAmount unpackEdcTotalAmount(String edcTotalAmountData) {
            // String.split drops trailing empty strings, so "500=200==" yields only two entries,
            // and concat with 7 runs before indexes 0 to 5 are read. The argument must not be
            // null, since split is called on it directly.
            String[] amount = UnpackUtil.concat(edcTotalAmountData.split(keyValueSeparator), 7);
            EdcTotalAmount result = new EdcTotalAmountBuilder()
                    .creditAmount(amount[0])
                    .debitAmount(amount[1])
                    .ebtAmount(amount[2])
                    .giftAmount(amount[3])
                    .loyaltyAmount(amount[4])
                    .cashAmount(amount[5])
                    .build();
            return result;
        }

        private EdcTotalCount unpackEdcTotalCount(String edcTotalCountData) {
            // Same layout as the amount group: position 0 is credit and position 5 is cash. For
            // example, "3=1" gives creditCount "3" and debitCount "1", and the other four come
            // from what concat supplies.
            String[] count = UnpackUtil.concat(edcTotalCountData.split(keyValueSeparator), 7);
            EdcTotalCount result = new EdcTotalCountBuilder()
                    .creditCount(count[0])
                    .debitCount(count[1])
                    .ebtCount(count[2])
                    .giftCount(count[3])
                    .loyaltyCount(count[4])
                    .cashCount(count[5])
                    .build();
            return result;
        }

        @Override
        public HistoryReportResponse unpackResponse(String[] params) {
            // Field 4 must be the count group and field 5 the amount group. Both are plain
            // strings, so swapping them would put amounts into the count object without any error.
            params = UnpackUtil.concat(params, 8);
            HistoryReportResponse response = new HistoryReportResponseBuilder()
                    .edcTotalCount(unpackEdcTotalCount(params[4]))
                    .edcTotalAmount(unpackEdcTotalAmount(params[5]))
                    .timeStamp(params[6])
                    .batchNumber(params[7])
                    .build();
            return response;
        }
    }

}
