/*
 * Maps a batch-close reply into a BatchCloseResponse, dispatching on protocol type. PJ replies go
 * whole to SemiUnpackUtil, and classic ones go to the nested ClassicProto. The classic path reads
 * twenty positional fields and parses field 10 once into an extension map. That one map is shared
 * by the host-info, multi-merchant, TOR and failed-count lookups, so they all read the same
 * key-value data.
 */
package com.pax.poslinksemiintegration.batch.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.BatchCloseResponse;
import com.pax.poslinksemiintegration.internal.builder.batch.BatchCloseResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class BatchCloseUnpacker extends BaseUnpacker<BatchCloseResponse> {
    /**
     * Builds a new ClassicProto for each reply; the annotation ties this method to the classic
     * protocol type.
     */
    @StrategyType(ProtoType.CLASSIC)
    private BatchCloseResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * No field positions are used on this path; the response class alone tells SemiUnpackUtil what
     * to build.
     */
    @StrategyType(ProtoType.PJ)
    private BatchCloseResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, BatchCloseResponse.class);
    }
    

    /* Classic */
    public static class ClassicProto extends BaseClassicUnpacker<BatchCloseResponse> {

        @Override
        public BatchCloseResponse getResponse() {
            return new BatchCloseResponse();
        }

        @Override
        public BatchCloseResponse unpackResponse(String[] resp) {
            // Indices up to 19 are read below, so the array returned here must have at least
            // twenty entries. Indices 0 to 3 are not read by this method.
            resp = UnpackUtil.concat(resp, 20); // resp field count: 20
            // Parsed before the builder chain because several setters take this same map. Field 10
            // itself is never stored as a plain value.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(resp[10]);

            // Failed counts and totals come only from the extension map, with an empty string
            // given as the fallback when a key is absent. Indices 7 to 9 and 12 to 15 are copied
            // as raw strings, while 5, 6 and 16 to 19 go through SemiUnpackUtil parsers.
            return new BatchCloseResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(resp[4], extDataMap))
                    .totalCount(SemiUnpackUtil.unpackTotalCount(resp[5]))
                    .totalAmount(SemiUnpackUtil.unpackTotalAmount(resp[6]))
                    .timeStamp(resp[7])
                    .tid(resp[8])
                    .mid(resp[9])
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(resp[11], extDataMap))
                    .failedCount(UnpackUtil.getOrDefault(extDataMap, "FAILEDCOUNT", ""))
                    .failedTransactionNumber(UnpackUtil.getOrDefault(extDataMap, "FAILEDTRANSNO", ""))
                    .safFailedCount(UnpackUtil.getOrDefault(extDataMap, "SAFFAILEDCOUNT", ""))
                    .safFailedTotal(UnpackUtil.getOrDefault(extDataMap, "SAFFAILEDTOTAL", ""))
                    .hostSettledAmount(resp[12])
                    .hostSettledCount(resp[13])
                    .hostSettledReturnAmount(resp[14])
                    .hostSettledReturnCount(resp[15])
                    .totalTaxes(SemiUnpackUtil.unpackTotalTaxs(resp[16]))
                    .tipAmount(SemiUnpackUtil.unpackTipAmount(resp[17]))
                    .tipCount(SemiUnpackUtil.unpackTipCount(resp[18]))
                    .merchantTotals(SemiUnpackUtil.unpackMerchantTotals(resp[19]))
                    .build();
        }
    }
}
