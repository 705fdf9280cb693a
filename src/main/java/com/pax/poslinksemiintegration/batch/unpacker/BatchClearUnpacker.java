/*
 * Turns a terminal's batch-clear reply into a BatchClearResponse, using one private handler per
 * protocol type. Classic replies go through the nested ClassicProto, whose unpackResponse maps
 * only the TOR field at index 5 of the split reply. PJ replies are passed whole to SemiUnpackUtil
 * along with the target response class.
 */
package com.pax.poslinksemiintegration.batch.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.BatchClearResponse;
import com.pax.poslinksemiintegration.internal.builder.batch.BatchClearResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class BatchClearUnpacker extends BaseUnpacker<BatchClearResponse> {
    /**
     * Tagged for the classic protocol. A fresh ClassicProto is built on each call, so no state
     * carries over from one reply to the next.
     */
    @StrategyType(ProtoType.CLASSIC)
    private BatchClearResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private BatchClearResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, BatchClearResponse.class);
    }


    /* Classic */
    public static class ClassicProto extends BaseClassicUnpacker<BatchClearResponse> {

        @Override
        public BatchClearResponse getResponse() {
            return new BatchClearResponse();
        }

        @Override
        public BatchClearResponse unpackResponse(String[] resp) {
            // Index 5 is read next, so the array returned here must hold at least six entries. No
            // extension map is parsed for this reply, so the TOR unpacker receives null in its
            // place.
            resp = UnpackUtil.concat(resp, 6); // resp field count: 6
            return new BatchClearResponseBuilder()
                    .torInformation(SemiUnpackUtil.unpackTorResponse(resp[5], null))
                    .build();
        }
    }
}
