// Stand-in for com.pax.poslinkadmin.constant.EntryMode of the PAX POSLink SDK (not served by any registry): how the
// card was read, as a reply reports it (0 manual, 1 swipe, 2 contactless, 3 scanner, 4 chip, 5 chip fallback to
// swipe).
package com.pax.poslinkadmin.constant;

public enum EntryMode {
    MANUAL("0"),
    SWIPE("1"),
    CONTACTLESS("2"),
    SCANNER("3"),
    CHIP("4"),
    CHIP_FALL_BACK_SWIPE("5");

    private final String index;

    EntryMode(String index) {
        this.index = index;
    }

    public String getName() { return name(); }

    public static EntryMode getValueByIndex(String index) {
        for (EntryMode value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
