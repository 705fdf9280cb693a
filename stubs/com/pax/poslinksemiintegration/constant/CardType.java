// Stand-in for com.pax.poslinksemiintegration.constant.CardType of the PAX POSLink SDK (not served by any registry):
// the card brand a reply reports (01 Visa, 02 Mastercard, 03 Amex, 04 Discover, 05 Diners, 06 enRoute, 07 JCB).
package com.pax.poslinksemiintegration.constant;

public enum CardType {
    VISA("01"),
    MASTERCARD("02"),
    AMEX("03"),
    DISCOVER("04"),
    DINER_CLUB("05"),
    ENROUTE("06"),
    JCB("07");

    private final String index;

    CardType(String index) {
        this.index = index;
    }

    public String getName() { return name(); }

    public static CardType getValueByIndex(String index) {
        for (CardType value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
