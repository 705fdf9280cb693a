/*
 * Converts an EBT transaction reply into a DoEbtResponse through a CLASSIC or a PJ protocol
 * handler. The nested ClassicProto reads fields 4 to 13 of the split reply. It parses field 9 into
 * an extended-data map and hands each section unpacker its raw field, the map, or both, then
 * builds the response. The PJ path sends the whole string to a shared SemiUnpackUtil helper.
 */
package com.pax.poslinksemiintegration.transaction.unpacker;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.transaction.DoEbtResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.transaction.DoEbtResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class DoEbtUnpacker extends BaseUnpacker<DoEbtResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DoEbtResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * PJ handler: one shared helper maps the whole reply onto DoEbtResponse.
     */
    @StrategyType(ProtoType.PJ)
    private DoEbtResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DoEbtResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoEbtResponse> {
        @Override
        public DoEbtResponse getResponse() {
            return new DoEbtResponse();
        }

        @Override
        public DoEbtResponse unpackResponse(String[] array) {
            // 14 is one past the highest index read (13, tax details), so each access below relies
            // on concat giving at least 14 entries.
            array = UnpackUtil.concat(array, 14);
            // Field 9 holds the extended data, shared by the host, amount, account, trace, TOR and
            // host-trace unpackers as well as the map-only sections.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(array[9]);

            // Card, restaurant, signature, transaction behavior and eWIC sections come only from
            // the map. The host-trace section combines the map with raw trace field 8 and host
            // field 4.
            return new DoEbtResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(array[4], extDataMap))
                    .transactionType(TransactionType.getValueByIndex(array[5]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(array[6], extDataMap))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(array[7],extDataMap))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(array[8], extDataMap))
                    .cardInformation(SemiUnpackUtil.unpackCardInformation(extDataMap))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(extDataMap))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(array[11], extDataMap))
                    .hostCredentialInformation(SemiUnpackUtil.unpackHostCredentialInfo(array[12]))
                    .taxDetails(SemiUnpackUtil.unpackTaxDetails(array[13]))
                    .signatureInformation(SemiUnpackUtil.unpackSignatureResponse(extDataMap))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(extDataMap, array[8], array[4]))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(extDataMap))
                    .ewicInformation(SemiUnpackUtil.unpackEwicInformation(extDataMap))
                    .build();
        }

    }

}
