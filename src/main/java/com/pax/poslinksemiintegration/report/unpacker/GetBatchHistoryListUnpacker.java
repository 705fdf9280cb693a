/*
 * Turns a batch-history-list reply from the terminal into a GetBatchHistoryListResponse. The outer
 * class holds one private method for each protocol type, each marked with a StrategyType tag. PJ
 * replies go to SemiUnpackUtil.unpackSinglePjResponse together with the response class. CLASSIC
 * replies are handed to the nested ClassicProto, whose unpackResponse reads the batch history list
 * from field index 4 of the split reply.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.GetBatchHistoryListResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.GetBatchHistoryListResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class GetBatchHistoryListUnpacker extends BaseUnpacker<GetBatchHistoryListResponse> {

    /**
     * Tagged for the CLASSIC protocol type; nothing in this class calls this private method, so it
     * is reached only through its tag.
     */
    @StrategyType(ProtoType.CLASSIC)
    private GetBatchHistoryListResponse unpackResponseClassic(String response) {
        // A new ClassicProto is created on each call, so no parsing state from one reply carries
        // over to the next.
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private GetBatchHistoryListResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, GetBatchHistoryListResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<GetBatchHistoryListResponse> {

        @Override
        public GetBatchHistoryListResponse getResponse() {
            return new GetBatchHistoryListResponse();
        }

        @Override
        public GetBatchHistoryListResponse unpackResponse(String[] params) {
            // concat is called with 5 before index 4 is read; the lower indexes are not used by
            // this method.
            params = UnpackUtil.concat(params, 5);
            GetBatchHistoryListResponse response = new GetBatchHistoryListResponseBuilder()
                    .batchHistoryList(SemiUnpackUtil.unpackBatchHistorys(params[4]))
                    .build();
            return response;
        }
    }
}
