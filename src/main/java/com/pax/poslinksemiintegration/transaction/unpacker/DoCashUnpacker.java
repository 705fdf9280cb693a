/*
 * Turns a cash transaction reply string into a DoCashResponse, with one handler for each protocol
 * type. The CLASSIC handler passes the string to the nested ClassicProto, whose unpackResponse
 * maps the split fields to response sections. The PJ handler gives the whole string to a shared
 * SemiUnpackUtil helper. In the classic path, one extended-data map parsed from field 8 is shared
 * by most of the section unpackers.
 */
package com.pax.poslinksemiintegration.transaction.unpacker;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.transaction.DoCashResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.transaction.DoCashResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class DoCashUnpacker extends BaseUnpacker<DoCashResponse> {
    @StrategyType(ProtoType.CLASSIC)
    private DoCashResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * PJ handler: the reply is mapped onto DoCashResponse by one shared helper instead of field by
     * field.
     */
    @StrategyType(ProtoType.PJ)
    private DoCashResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DoCashResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoCashResponse> {
        @Override
        public DoCashResponse getResponse() {
            return new DoCashResponse();
        }

        @Override
        public DoCashResponse unpackResponse(String[] array) {
            // 13 is one more than the highest index read below (12, tax details), so every access
            // below relies on concat giving at least 13 entries.
            array = UnpackUtil.concat(array, 13);
            // Field 8 holds the extended data. The host, amount, trace, TOR and host-trace
            // unpackers read this map along with their own positional field, and the other
            // sections read only the map.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(array[8]);
            return new DoCashResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(array[4], extDataMap))
                    .transactionType(TransactionType.getValueByIndex(array[5]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(array[6], extDataMap))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(array[7], extDataMap))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(extDataMap))
                    .paymentTransactionInformation(SemiUnpackUtil.unpackPaymentTransactionInformation(extDataMap))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(array[10], extDataMap))
                    .hostCredentialInformation(SemiUnpackUtil.unpackHostCredentialInfo(array[11]))
                    .taxDetails(SemiUnpackUtil.unpackTaxDetails(array[12]))
                    .signatureInformation(SemiUnpackUtil.unpackSignatureResponse(extDataMap))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(extDataMap, array[7], array[4]))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(extDataMap))
                    .build();
        }

    }

}
