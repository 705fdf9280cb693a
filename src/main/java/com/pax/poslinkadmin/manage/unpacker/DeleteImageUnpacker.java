/*
 * Maps a delete-image reply body to a DeleteImageResponse, using one private method per protocol
 * type as marked by StrategyType. The classic path reads no fields from the reply.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.DeleteImageResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class DeleteImageUnpacker extends BaseUnpacker<DeleteImageResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DeleteImageResponse unpackResponseClassic(String body) {
        // A fresh ClassicProto per call keeps each unpack independent.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private DeleteImageResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, DeleteImageResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DeleteImageResponse> {

        @Override
        public DeleteImageResponse getResponse() {
            return new DeleteImageResponse();
        }

        @Override
        public DeleteImageResponse unpackResponse(String[] rsps) {
            // No entry of rsps is read; the inherited response field is handed back unchanged.
            return response;
        }
    }

}
