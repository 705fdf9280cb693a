// Stand-in for com.pax.poslinksemiintegration.util.RoomRate of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

public class RoomRate {
    private String stayDuration = "";
    private String roomRateAmount = "";
    private String roomRateTax = "";

    public String getStayDuration() { return stayDuration; }
    public String getRoomRateAmount() { return roomRateAmount; }
    public String getRoomRateTax() { return roomRateTax; }
}
