/*
 * Turns a configure-PIN reply body into a ConfigurePinResponse. PJ bodies are decoded by
 * UnpackUtil.unpackSinglePjResponse. CLASSIC bodies go through ClassicProto, which copies three
 * host result fields into a ConfigurePinResponseBuilder. The StrategyType mark on each private
 * method names the protocol it serves.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.ConfigurePinResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.ConfigurePinResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class ConfigurePinUnpacker extends BaseUnpacker<ConfigurePinResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private ConfigurePinResponse unpackResponseClassic(String body) {
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private ConfigurePinResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, ConfigurePinResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<ConfigurePinResponse> {

        @Override
        public ConfigurePinResponse getResponse() {
            return new ConfigurePinResponse();
        }

        @Override
        public ConfigurePinResponse unpackResponse(String[] rsps) {
            // Indices 4, 5 and 6 are read, so concat must give at least seven entries; the three
            // host fields are copied as raw strings with no parsing or checks.
            rsps = UnpackUtil.concat(rsps, 7);
            return new ConfigurePinResponseBuilder()
                    .hostResponseCode(rsps[4])
                    .hostResponseMessage(rsps[5])
                    .hostDetailedMessage(rsps[6])
                    .build();
        }
    }

}
