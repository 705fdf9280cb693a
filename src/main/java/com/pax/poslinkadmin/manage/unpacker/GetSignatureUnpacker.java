/*
 * Turns a get-signature reply body into a GetSignatureResponse. PJ bodies are decoded by
 * UnpackUtil. CLASSIC bodies go through ClassicProto, which takes only the signature data field
 * from the split reply.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.GetSignatureResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.GetSignatureResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class GetSignatureUnpacker extends BaseUnpacker<GetSignatureResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private GetSignatureResponse unpackResponseClassic(String body) {
        // Each call uses its own ClassicProto, so nothing carries over between bodies.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private GetSignatureResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, GetSignatureResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<GetSignatureResponse> {

        @Override
        public GetSignatureResponse getResponse() {
            return new GetSignatureResponse();
        }

        @Override
        public GetSignatureResponse unpackResponse(String[] rsps) {
            // Only index 6 is read, so entries 4 and 5 are skipped here and concat must return at
            // least seven entries.
            rsps = UnpackUtil.concat(rsps, 7);
            return new GetSignatureResponseBuilder()
                    .signatureData(rsps[6])
                    .build();
        }
    }

}
