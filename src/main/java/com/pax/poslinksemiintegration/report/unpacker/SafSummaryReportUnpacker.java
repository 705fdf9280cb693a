/*
 * Turns a SAF summary report reply into a SafSummaryReportResponse, from either the classic
 * delimited format or the PJ format. In the classic path, ClassicProto takes the counts block from
 * index 4 and the amounts block from index 5 of the split message. Each block is an '='-separated
 * list of twenty values, one per card brand, with both lists in the same brand order. It builds
 * one count object and one amount object from them. The result code is not checked, so parsing
 * runs on any reply.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.CardTotalAmountBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.CardTotalCountBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.SafSummaryReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.CardTotalAmount;
import com.pax.poslinksemiintegration.report.CardTotalCount;
import com.pax.poslinksemiintegration.report.SafSummaryReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class SafSummaryReportUnpacker extends BaseUnpacker<SafSummaryReportResponse> {
    @StrategyType(ProtoType.CLASSIC)
    private SafSummaryReportResponse unpackResponseClassic(String protoMessage) {
        // A new proto per call is used, and no request is needed because nothing falls back to
        // request data.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(protoMessage);
    }

    @StrategyType(ProtoType.PJ)
    private SafSummaryReportResponse unpackResponsePj(String protoMessage) {
        // PJ replies bypass ClassicProto and are decoded into the response class directly.
        return SemiUnpackUtil.unpackSinglePjResponse(protoMessage, SafSummaryReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<SafSummaryReportResponse> {
        /**
         * Separates the per-brand values within a block; split treats it literally.
         */
        private static final String keyValueSeparator = "=";

        private CardTotalAmount unpackCardTotalAmount(String cardTotalAmountStr) {
            // Twenty amounts in the same brand order as unpackCardTotalCount, so one index means
            // the same brand in both objects. For example, "100=250" splits into two entries,
            // giving Visa 100 and MasterCard 250, and the other eighteen come from whatever concat
            // supplies.
            String[] fields = UnpackUtil.concat(cardTotalAmountStr.split(keyValueSeparator), 20);
            return new CardTotalAmountBuilder()
                    .visaAmount(fields[0])
                    .masterCardAmount(fields[1])
                    .amexAmount(fields[2])
                    .dinersAmount(fields[3])
                    .discoverAmount(fields[4])
                    .jcbAmount(fields[5])
                    .enRouteAmount(fields[6])
                    .extendedAmount(fields[7])
                    .visaFleetAmount(fields[8])
                    .masterCardFleetAmount(fields[9])
                    .fleetOneAmount(fields[10])
                    .fleetwideAmount(fields[11])
                    .fuelmanAmount(fields[12])
                    .gascardAmount(fields[13])
                    .voyagerAmount(fields[14])
                    .wrightExpressAmount(fields[15])
                    .interacAmount(fields[16])
                    .cupAmount(fields[17])
                    .maestroAmount(fields[18])
                    .sinclairAmount(fields[19])
                    .build();
        }

        private CardTotalCount unpackCardTotalCount(String cardTotalCountStr) {
            // Twenty counts; split drops trailing empty values, so a block ending in "=" yields
            // fewer entries than brands, and the indexes up to 19 rely on concat returning at
            // least twenty.
            String[] fields = UnpackUtil.concat(cardTotalCountStr.split(keyValueSeparator), 20);
            return new CardTotalCountBuilder()
                    .visaCount(fields[0])
                    .masterCardCount(fields[1])
                    .amexCount(fields[2])
                    .dinersCount(fields[3])
                    .discoverCount(fields[4])
                    .jcbCount(fields[5])
                    .enRouteCount(fields[6])
                    .extendedCount(fields[7])
                    .visaFleetCount(fields[8])
                    .masterCardFleetCount(fields[9])
                    .fleetOneCount(fields[10])
                    .fleetwideCount(fields[11])
                    .fuelmanCount(fields[12])
                    .gascardCount(fields[13])
                    .voyagerCount(fields[14])
                    .wrightExpressCount(fields[15])
                    .interacCount(fields[16])
                    .cupCount(fields[17])
                    .maestroCount(fields[18])
                    .sinclairCount(fields[19])
                    .build();
        }

        @Override
        public SafSummaryReportResponse getResponse() {
            // Returns a blank response with no totals set.
            return new SafSummaryReportResponse();
        }

        @Override
        public SafSummaryReportResponse unpackResponse(String[] splitMsg) {
            // Only positions 4 and 5 are read, but concat is asked for six so that both indexes
            // exist; both objects are built from whatever those positions hold.
            String[] fields = UnpackUtil.concat(splitMsg, 6);
            return new SafSummaryReportResponseBuilder()
                    .cardTotalCount(unpackCardTotalCount(fields[4]))
                    .cardTotalAmount(unpackCardTotalAmount(fields[5]))
                    .build();
        }
    }
}
