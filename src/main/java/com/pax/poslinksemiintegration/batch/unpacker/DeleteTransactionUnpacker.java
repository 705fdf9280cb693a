/*
 * Converts a delete-transaction reply into a DeleteTransactionResponse, choosing the handler by
 * protocol type. The classic path, through the nested ClassicProto, maps only the TOR data at
 * index 4. The PJ path passes the whole string to SemiUnpackUtil together with the target class.
 */
package com.pax.poslinksemiintegration.batch.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.DeleteTransactionResponse;
import com.pax.poslinksemiintegration.internal.builder.batch.DeleteTransactionResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class DeleteTransactionUnpacker extends BaseUnpacker<DeleteTransactionResponse> {
    @StrategyType(ProtoType.CLASSIC)
    private DeleteTransactionResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private DeleteTransactionResponse unpackResponsePj(String response) {
        // Unlike the classic path, no field positions are used here; the response class alone
        // tells SemiUnpackUtil what to build.
        return SemiUnpackUtil.unpackSinglePjResponse(response, DeleteTransactionResponse.class);
    }

    /* Classic */
    public static class ClassicProto extends BaseClassicUnpacker<DeleteTransactionResponse> {
        @Override
        public DeleteTransactionResponse getResponse() {
            return new DeleteTransactionResponse();
        }

        @Override
        public DeleteTransactionResponse unpackResponse(String[] resp) {
            // Five is the smallest length that makes index 4 readable, because the TOR field here
            // sits one position earlier than in the clear and delete-SAF replies.
            resp = UnpackUtil.concat(resp, 5); // resp field count: 5
            // No extension map is parsed for this reply, so null is passed to the TOR unpacker in
            // its place.
            return new DeleteTransactionResponseBuilder()
                    .torInformation(SemiUnpackUtil.unpackTorResponse(resp[4], null))
                    .build();
        }
    }
}
