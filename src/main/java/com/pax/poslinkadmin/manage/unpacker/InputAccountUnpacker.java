/*
 * Decodes an input-account reply body into an InputAccountResponse. The CLASSIC path maps entry
 * mode, track data, PAN, expiry, QR code and KSN by position. The cardholder name comes from an
 * extended-data map, and one more field follows that map. PJ bodies go to
 * UnpackUtil.unpackSinglePjResponse.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.constant.EntryMode;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.InputAccountResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.InputAccountResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class InputAccountUnpacker extends BaseUnpacker<InputAccountResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private InputAccountResponse unpackResponseClassic(String body) {
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private InputAccountResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, InputAccountResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<InputAccountResponse> {

        @Override
        public InputAccountResponse getResponse() {
            return new InputAccountResponse();
        }

        @Override
        public InputAccountResponse unpackResponse(String[] rsps) {
            // Indices 4 to 13 are read, so concat is asked for 14 entries.
            rsps = UnpackUtil.concat(rsps, 14);
            // Field 12 is extended data; only the CARDHOLDER key is used, defaulting to "" when
            // absent. Field 13 sits after it, so the order of these two slots matters.
            Map<String, String> extData = UnpackUtil.getExtDataMap(rsps[12]);
            return new InputAccountResponseBuilder()
                    .entryMode(EntryMode.getValueByIndex(rsps[4]))
                    .track1Data(rsps[5])
                    .track2Data(rsps[6])
                    .track3Data(rsps[7])
                    .pan(rsps[8])
                    .expiryDate(rsps[9])
                    .qrCode(rsps[10])
                    .ksn(rsps[11])
                    .cardHolder(UnpackUtil.getOrDefault(extData, "CARDHOLDER", ""))
                    .etb(rsps[13])
                    .build();
        }
    }

}
