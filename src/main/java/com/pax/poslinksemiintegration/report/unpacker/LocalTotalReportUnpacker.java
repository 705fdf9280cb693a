/*
 * Turns a local total report reply from the terminal into a LocalTotalReportResponse, from either
 * the classic delimited format or the PJ format. For classic replies the outer unpacker builds a
 * ClassicProto around the stored request, lets it split and unpack the message, then rethrows any
 * UnpackException the proto recorded. ClassicProto reads the result code, EDC type and totals
 * block from fixed positions. For a successful reply it picks which card-type totals to build from
 * the EDC type, falling back to the request's EDC type when the reply leaves it blank. Each totals
 * type is parsed from an '='-separated list of count and amount values in a fixed order.
 */
package com.pax.poslinksemiintegration.report.unpacker;

import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.report.CashTotalsBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.CreditTotalsBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.DebitTotalsBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.EbtTotalsBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.GiftTotalsBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.LocalTotalReportResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.LoyaltyTotalsBuilder;
import com.pax.poslinksemiintegration.internal.builder.report.TotalsBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.report.CashTotals;
import com.pax.poslinksemiintegration.report.CreditTotals;
import com.pax.poslinksemiintegration.report.DebitTotals;
import com.pax.poslinksemiintegration.report.EbtTotals;
import com.pax.poslinksemiintegration.report.GiftTotals;
import com.pax.poslinksemiintegration.report.LocalTotalReportRequest;
import com.pax.poslinksemiintegration.report.LocalTotalReportResponse;
import com.pax.poslinksemiintegration.report.LoyaltyTotals;
import com.pax.poslinksemiintegration.report.Totals;
import com.pax.posmodel.BaseRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.UnpackException;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class LocalTotalReportUnpacker extends BaseUnpacker<LocalTotalReportResponse> {
    /**
     * Holds the request so a classic unpack can fall back to its EDC type; it stays null until
     * setRequest is called.
     */
    private LocalTotalReportRequest request;

    /**
     * The cast throws ClassCastException for any request that is not a LocalTotalReportRequest;
     * null passes through, and ClassicProto then relies on the reply's EDC type alone.
     */
    private void setRequest(BaseRequest request) {
        this.request = (LocalTotalReportRequest) request;
    }

    @StrategyType(ProtoType.CLASSIC)
    private LocalTotalReportResponse unpackResponseClassic(String protoMessage) throws UnpackException {
        // A new proto per call keeps an exception recorded by one unpack from carrying over into
        // the next.
        ClassicProto proto = new ClassicProto(request);
        LocalTotalReportResponse response = proto.doUnpack(protoMessage);
        // When the EDC type is missing, unpackResponse records the failure and returns a blank
        // response; rethrowing here makes the caller get an UnpackException instead of that blank
        // response.
        if (proto.exception != null) {
            throw proto.exception;
        }
        return response;
    }

    @StrategyType(ProtoType.PJ)
    private LocalTotalReportResponse unpackResponsePj(String protoMessage) {
        // PJ replies bypass ClassicProto and the stored request, so the EDC type fallback does not
        // apply here.
        return SemiUnpackUtil.unpackSinglePjResponse(protoMessage, LocalTotalReportResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<LocalTotalReportResponse> {
        /**
         * Separates the values inside one totals block; '=' has no special regex meaning, so split
         * matches it literally.
         */
        private static final String keyValueSeparator = "=";
        private LocalTotalReportRequest request;
        /**
         * Set only when neither the reply nor the request supplies an EDC type; otherwise it stays
         * null.
         */
        private UnpackException exception;

        private ClassicProto(LocalTotalReportRequest request) {
            this.request = request;
        }

        private CashTotals unpackCashTotals(String cashTotalsStr) {
            // String.split drops trailing empty strings, so "3=1500=0=" yields three entries, not
            // four; the indexes 0 to 3 read next rely on concat returning at least four.
            String[] fields = UnpackUtil.concat(cashTotalsStr.split(keyValueSeparator), 4);
            return new CashTotalsBuilder()
                    .saleCount(fields[0])
                    .saleAmount(fields[1])
                    .returnCount(fields[2])
                    .returnAmount(fields[3])
                    .build();
        }

        private CreditTotals unpackCreditTotals(String creditTotalsStr) {
            // Twenty-six values, each count followed by its amount; meaning comes only from
            // position, so one missing value shifts every later total into the wrong field.
            String[] fields = UnpackUtil.concat(creditTotalsStr.split(keyValueSeparator), 26);
            return new CreditTotalsBuilder()
                    .saleCount(fields[0])
                    .saleAmount(fields[1])
                    .forcedCount(fields[2])
                    .forcedAmount(fields[3])
                    .returnCount(fields[4])
                    .returnAmount(fields[5])
                    .authorizationCount(fields[6])
                    .authorizationAmount(fields[7])
                    .postAuthorizationCount(fields[8])
                    .postAuthorizationAmount(fields[9])
                    .withdrawalCount(fields[10])
                    .withdrawalAmount(fields[11])
                    .voidCount(fields[12])
                    .voidAmount(fields[13])
                    .voidSaleCount(fields[14])
                    .voidSaleAmount(fields[15])
                    .voidAuthCount(fields[16])
                    .voidAuthAmount(fields[17])
                    .depositCount(fields[18])
                    .depositAmount(fields[19])
                    .paymentCount(fields[20])
                    .paymentAmount(fields[21])
                    .voidPaymentCount(fields[22])
                    .voidPaymentAmount(fields[23])
                    .forcedPreAuthorizationCount(fields[24])
                    .forcedPreAuthorizationAmount(fields[25])
                    .build();
        }

        private DebitTotals unpackDebitTotals(String debitTotalsStr) {
            // Eight values: sale, return, authorization and post-authorization, each as a count
            // then an amount.
            String[] fields = UnpackUtil.concat(debitTotalsStr.split(keyValueSeparator), 8);
            return new DebitTotalsBuilder()
                    .saleCount(fields[0])
                    .saleAmount(fields[1])
                    .returnCount(fields[2])
                    .returnAmount(fields[3])
                    .authorizationCount(fields[4])
                    .authorizationAmount(fields[5])
                    .postAuthorizationCount(fields[6])
                    .postAuthorizationAmount(fields[7])
                    .build();
        }

        private EbtTotals unpackEbtTotals(String ebtTotalsStr) {
            // Ten values; withdrawal sits between return and authorization, unlike the debit
            // layout.
            String[] fields = UnpackUtil.concat(ebtTotalsStr.split(keyValueSeparator), 10);
            return new EbtTotalsBuilder()
                    .saleCount(fields[0])
                    .saleAmount(fields[1])
                    .returnCount(fields[2])
                    .returnAmount(fields[3])
                    .withdrawalCount(fields[4])
                    .withdrawalAmount(fields[5])
                    .authorizationCount(fields[6])
                    .authorizationAmount(fields[7])
                    .postAuthorizationCount(fields[8])
                    .postAuthorizationAmount(fields[9])
                    .build();
        }

        private GiftTotals unpackGiftTotals(String giftTotalsStr) {
            // Twenty-two values; authorization pairs come right after sale here, before return,
            // which differs from the credit order.
            String[] fields = UnpackUtil.concat(giftTotalsStr.split(keyValueSeparator), 22);
            return new GiftTotalsBuilder()
                    .saleCount(fields[0])
                    .saleAmount(fields[1])
                    .authorizationCount(fields[2])
                    .authorizationAmount(fields[3])
                    .postAuthorizationCount(fields[4])
                    .postAuthorizationAmount(fields[5])
                    .activateCount(fields[6])
                    .activateAmount(fields[7])
                    .issueCount(fields[8])
                    .issueAmount(fields[9])
                    .addCount(fields[10])
                    .addAmount(fields[11])
                    .returnCount(fields[12])
                    .returnAmount(fields[13])
                    .forcedCount(fields[14])
                    .forcedAmount(fields[15])
                    .cashoutCount(fields[16])
                    .cashoutAmount(fields[17])
                    .deactivateCount(fields[18])
                    .deactivateAmount(fields[19])
                    .adjustCount(fields[20])
                    .adjustAmount(fields[21])
                    .build();
        }

        private LoyaltyTotals unpackLoyaltyTotals(String loyaltyTotalsStr) {
            // Fourteen values; the loyalty list begins with redeem rather than sale.
            String[] fields = UnpackUtil.concat(loyaltyTotalsStr.split(keyValueSeparator), 14);
            return new LoyaltyTotalsBuilder()
                    .redeemCount(fields[0])
                    .redeemAmount(fields[1])
                    .issueCount(fields[2])
                    .issueAmount(fields[3])
                    .addCount(fields[4])
                    .addAmount(fields[5])
                    .returnCount(fields[6])
                    .returnAmount(fields[7])
                    .forcedCount(fields[8])
                    .forcedAmount(fields[9])
                    .activateCount(fields[10])
                    .activateAmount(fields[11])
                    .deactivateCount(fields[12])
                    .deactivateAmount(fields[13])
                    .build();
        }

        /**
         * Returns a Totals holding only the category named by the EDC type, or all six categories
         * for ALL; any other value falls to default and yields a Totals with no category set.
         */
        private Totals unpackTotalData(String edcTypeStr, String totalsStr) {
            TotalsBuilder totalsBuilder = new TotalsBuilder();
            EdcType edcType = EdcType.getValueByIndex(edcTypeStr);
            switch (edcType) {
                case ALL:
                    // For ALL, the categories are joined by '&' in the fixed order credit, debit,
                    // EBT, gift, loyalty, cash; for example "c&d&e&g&l&k" sends c to credit and k
                    // to cash.
                    String[] allData = UnpackUtil.concat(totalsStr.split("&"), 7);
                    totalsBuilder
                            .creditTotals(unpackCreditTotals(allData[0]))
                            .debitTotals(unpackDebitTotals(allData[1]))
                            .ebtTotals(unpackEbtTotals(allData[2]))
                            .giftTotals(unpackGiftTotals(allData[3]))
                            .loyaltyTotals(unpackLoyaltyTotals(allData[4]))
                            .cashTotals(unpackCashTotals(allData[5]));
                    break;
                case CREDIT:
                    // A single-category reply carries one '='-separated list with no '&' grouping.
                    totalsBuilder.creditTotals(unpackCreditTotals(totalsStr));
                    break;
                case DEBIT:
                    totalsBuilder.debitTotals(unpackDebitTotals(totalsStr));
                    break;
                case EBT:
                    totalsBuilder.ebtTotals(unpackEbtTotals(totalsStr));
                    break;
                case GIFT:
                    totalsBuilder.giftTotals(unpackGiftTotals(totalsStr));
                    break;
                case CASH:
                    totalsBuilder.cashTotals(unpackCashTotals(totalsStr));
                    break;
                case LOYALTY:
                    totalsBuilder.loyaltyTotals(unpackLoyaltyTotals(totalsStr));
                    break;
                default:
                    break;
            }
            return totalsBuilder.build();
        }

        @Override
        public LocalTotalReportResponse getResponse() {
            // Returns a blank response with no fields set.
            return new LocalTotalReportResponse();
        }

        @Override
        public LocalTotalReportResponse unpackResponse(String[] splitMsg) {
            // Positions used: 2 is the result code, 4 the EDC type, 5 the totals block and 6 the
            // transaction totals; indexes up to 6 are read, so concat must return at least seven
            // entries.
            String[] fields = UnpackUtil.concat(splitMsg, 7);
            String edcType = fields[4];
            String totalData = fields[5];
            // Any code other than "000000" gives an empty response with no error recorded, unlike
            // the missing-EDC-type case below.
            if (!fields[2].equals("000000")) {
                // only unpack totals data when successful
                return new LocalTotalReportResponse();
            }

            Totals totals;
            // When the reply leaves the EDC type blank and a request exists, the totals are parsed
            // as the category the caller asked for; a null or NOT_SET request type leaves nothing
            // to parse by.
            if ((edcType == null || edcType.isEmpty()) && request != null) {
                if (request.getEdcType() == null || request.getEdcType() == EdcType.NOT_SET) {
                    this.exception = new UnpackException();
                    // the caller throws the stored exception
                    return new LocalTotalReportResponse();
                }
                totals = unpackTotalData(request.getEdcType().getIndex(), totalData);
            } else {
                // Reached when the reply names an EDC type or no request is held; the reply's
                // value then decides, even if it is blank.
                totals = unpackTotalData(edcType, totalData);
            }

            // The edcType stored here is read from the reply's own field, even when the totals
            // were parsed using the request's type.
            return new LocalTotalReportResponseBuilder()
                    .edcType(EdcType.getValueByIndex(edcType))
                    .totals(totals)
                    .transactionTotals(fields[6])
                    .build();
        }
    }
}
