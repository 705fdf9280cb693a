/*
 * Turns a host-report reply into a HostReportResponse that carries a line number, the report's
 * text lines, a report type and a time stamp. PJ replies go to
 * SemiUnpackUtil.unpackSinglePjResponse. CLASSIC replies go through the nested ClassicProto, whose
 * unpackResponse reads fields 4 to 7 and splits field 5 into separate lines.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.HostReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.HostReportResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.ArrayList;
import java.util.List;

public final class HostReportUnpacker extends BaseUnpacker<HostReportResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private HostReportResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    @StrategyType(ProtoType.PJ)
    private HostReportResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, HostReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<HostReportResponse> {

        @Override
        public HostReportResponse getResponse() {
            return new HostReportResponse();
        }

        /**
         * Splits on the U+001F unit separator and copies the pieces, in order, into a new
         * ArrayList, so "Line1", U+001F, "Line2" gives two entries. An empty string gives one
         * empty entry, split drops trailing empty pieces, and a null str throws
         * NullPointerException.
         */
        private List<String> unpackLineMessage(String str) {
            ArrayList<String> result = new ArrayList<>();

            String[] msgs = str.split("\u001f");
            for (String msg : msgs) {
                result.add(msg);
            }
            return result;

        }

        @Override
        public HostReportResponse unpackResponse(String[] params) {
            // concat is called with 8 because indexes up to 7 are read below.
            params = UnpackUtil.concat(params, 8);
            HostReportResponse response = new HostReportResponseBuilder()
                    .lineNumber(params[4])
                    .linesMessage(unpackLineMessage(params[5]))
                    .reportType(params[6])
                    .timeStamp(params[7])
                    .build();
            return response;
        }

    }
}
