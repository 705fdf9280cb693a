// Stand-in for com.pax.poslinksemiintegration.constant.FleetCardIndicate of the PAX POSLink SDK (not served by any
// registry): a code the vendor unpackers read from a reply field the app never uses; no index is mapped, so
// getValueByIndex gives null as for an unknown index.
package com.pax.poslinksemiintegration.constant;

public enum FleetCardIndicate {
    ;

    private final String index;

    FleetCardIndicate(String index) {
        this.index = index;
    }

    public static FleetCardIndicate getValueByIndex(String index) {
        for (FleetCardIndicate value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
