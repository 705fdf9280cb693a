/*
 * Turns a gift card transaction reply into a DoGiftResponse, with one handler for each protocol
 * type. On the CLASSIC path, the nested ClassicProto reads fields 4 to 13 of the split reply and
 * parses field 9 into an extended-data map. It passes that map to most section unpackers alongside
 * their own field, then builds the response. The PJ path passes the whole string to a shared
 * SemiUnpackUtil helper.
 */
package com.pax.poslinksemiintegration.transaction.unpacker;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.transaction.DoGiftResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.transaction.DoGiftResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class DoGiftUnpacker extends BaseUnpacker<DoGiftResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DoGiftResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * PJ handler: one shared helper maps the whole reply onto DoGiftResponse.
     */
    @StrategyType(ProtoType.PJ)
    private DoGiftResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DoGiftResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoGiftResponse> {
        @Override
        public DoGiftResponse getResponse() {
            return new DoGiftResponse();
        }

        @Override
        public DoGiftResponse unpackResponse(String[] array) {
            // 14 is one past the highest index read (13, tax details), so every access below
            // relies on concat giving at least 14 entries.
            array = UnpackUtil.concat(array, 14);
            // Field 9 is the extended data. Card, multi-merchant, restaurant, payment transaction,
            // signature and transaction behavior sections come only from this map.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(array[9]);
            // Host credential (field 12) and tax details (field 13) are parsed without the map.
            // The host-trace section reuses raw trace field 8 and host field 4 together with the
            // map.
            return new DoGiftResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(array[4], extDataMap))
                    .transactionType(TransactionType.getValueByIndex(array[5]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(array[6], extDataMap))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(array[7], extDataMap))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(array[8], extDataMap))
                    .cardInformation(SemiUnpackUtil.unpackCardInformation(extDataMap))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(extDataMap))
                    .paymentTransactionInformation(SemiUnpackUtil.unpackPaymentTransactionInformation(extDataMap))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(array[11], extDataMap))
                    .hostCredentialInformation(SemiUnpackUtil.unpackHostCredentialInfo(array[12]))
                    .taxDetails(SemiUnpackUtil.unpackTaxDetails(array[13]))
                    .signatureInformation(SemiUnpackUtil.unpackSignatureResponse(extDataMap))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(extDataMap, array[8], array[4]))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(extDataMap))
                    .build();
        }

    }

}
