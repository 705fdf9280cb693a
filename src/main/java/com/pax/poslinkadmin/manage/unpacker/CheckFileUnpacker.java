/*
 * Turns a check-file reply body into a CheckFileResponse. Each private method handles one protocol
 * type, marked by StrategyType. PJ bodies go straight to UnpackUtil.unpackSinglePjResponse.
 * CLASSIC bodies go through a new ClassicProto, which reads one checksum field from the split
 * field array.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.CheckFileResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.CheckFileResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class CheckFileUnpacker extends BaseUnpacker<CheckFileResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private CheckFileResponse unpackResponseClassic(String body) {
        // A new ClassicProto is made on each call, so no parse state is carried from one body to
        // the next.
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private CheckFileResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, CheckFileResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<CheckFileResponse> {

        @Override
        public CheckFileResponse getResponse() {
            return new CheckFileResponse();
        }

        @Override
        public CheckFileResponse unpackResponse(String[] rsps) {
            // Only index 4 is read, so this relies on concat returning at least five entries;
            // fields 0 to 3 are not used here.
            rsps = UnpackUtil.concat(rsps, 5);
            return new CheckFileResponseBuilder()
                    .checkSum(rsps[4])
                    .build();
        }
    }

}
