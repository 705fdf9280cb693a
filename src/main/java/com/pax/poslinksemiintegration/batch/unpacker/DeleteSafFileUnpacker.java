/*
 * Converts a delete-SAF-file reply into a DeleteSafFileResponse, choosing the handler by protocol
 * type. PJ replies are unpacked generically by SemiUnpackUtil. Classic replies go to the nested
 * ClassicProto, which reads two positional fields: the deleted count at index 4 as a raw string,
 * and the TOR data at index 5.
 */
package com.pax.poslinksemiintegration.batch.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.DeleteSafFileResponse;
import com.pax.poslinksemiintegration.internal.builder.batch.DeleteSafFileResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class DeleteSafFileUnpacker extends BaseUnpacker<DeleteSafFileResponse> {
    @StrategyType(ProtoType.CLASSIC)
    private DeleteSafFileResponse unpackResponseClassic(String response) {
        // Tagged for the classic protocol; a new ClassicProto is created for each reply.
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private DeleteSafFileResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DeleteSafFileResponse.class);
    }

    /* Classic */
    public static class ClassicProto extends BaseClassicUnpacker<DeleteSafFileResponse> {

        @Override
        public DeleteSafFileResponse getResponse() {
            return new DeleteSafFileResponse();
        }

        @Override
        public DeleteSafFileResponse unpackResponse(String[] resp) {
            // Indices 4 and 5 are read next, so the result must hold at least six entries.
            resp = UnpackUtil.concat(resp, 6); // resp field count: 6

            // The deleted count is stored exactly as received, with no numeric parsing. No
            // extension map exists here, so TOR unpacking gets null.
            return new DeleteSafFileResponseBuilder()
                    .safDeletedCount(resp[4])
                    .torInformation(SemiUnpackUtil.unpackTorResponse(resp[5], null))
                    .build();
        }
    }
}
