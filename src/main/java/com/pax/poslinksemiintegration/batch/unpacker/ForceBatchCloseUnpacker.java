/*
 * Builds a ForceBatchCloseResponse from a force-batch-close reply, with classic and PJ handlers
 * picked by protocol type. On the classic path, the nested ClassicProto reads twelve positional
 * fields and parses field 10 into an extension map once. That map then feeds the host-info
 * unpacker, the failed-count lookups and the TOR unpacker, so all three read the same key-value
 * data.
 */
package com.pax.poslinksemiintegration.batch.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.ForceBatchCloseResponse;
import com.pax.poslinksemiintegration.internal.builder.batch.ForceBatchCloseResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class ForceBatchCloseUnpacker extends BaseUnpacker<ForceBatchCloseResponse> {
    /**
     * Tagged for the classic protocol; each call builds its own ClassicProto.
     */
    @StrategyType(ProtoType.CLASSIC)
    private ForceBatchCloseResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private ForceBatchCloseResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, ForceBatchCloseResponse.class);
    }


    /* Classic */
    public static class ClassicProto extends BaseClassicUnpacker<ForceBatchCloseResponse> {

        @Override
        public ForceBatchCloseResponse getResponse() {
            return new ForceBatchCloseResponse();
        }

        @Override
        public ForceBatchCloseResponse unpackResponse(String[] resp) {
            // Index 11 is the highest index read, so twelve entries are needed. Indices 0 to 3 are
            // not read here.
            resp = UnpackUtil.concat(resp, 12); // resp field count: 12
            // Parsed ahead of the builder because several separate setters consume this map.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(resp[10]);

            // The line number and message are copied as raw strings. The failed counts and totals
            // exist only as extension-map keys, each falling back to an empty string when its key
            // is absent.
            return new ForceBatchCloseResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(resp[4], extDataMap))
                    .lineNumber(resp[5])
                    .linesMessage(resp[6])
                    .timeStamp(resp[7])
                    .tid(resp[8])
                    .mid(resp[9]).failedCount(UnpackUtil.getOrDefault(extDataMap, "FAILEDCOUNT", ""))
                    .failedTransactionNumber(UnpackUtil.getOrDefault(extDataMap, "FAILEDTRANSNO", ""))
                    .safFailedCount(UnpackUtil.getOrDefault(extDataMap, "SAFFAILEDCOUNT", ""))
                    .safFailedTotal(UnpackUtil.getOrDefault(extDataMap, "SAFFAILEDTOTAL", ""))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(resp[11], extDataMap))
                    .build();
        }
    }
}
