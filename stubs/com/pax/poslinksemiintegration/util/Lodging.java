// Stand-in for com.pax.poslinksemiintegration.util.Lodging of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.LodgingNoShowFlag;
import com.pax.poslinksemiintegration.constant.LodgingSpecialProgramCode;
import com.pax.poslinksemiintegration.constant.PrimaryChargeType;

import java.util.ArrayList;
import java.util.List;

public class Lodging {
    private String roomNumber = "";
    private String folioNumber = "";
    private List<RoomRate> roomRates = new ArrayList<>();
    private PrimaryChargeType chargeType = null;
    private LodgingNoShowFlag noShowFlag = null;
    private String checkInDate = "";
    private String checkOutDate = "";
    private LodgingSpecialProgramCode specialProgramCode = null;
    private String departureAdjustedAmount = "";
    private List<LodgingItem> lodgingItems = new ArrayList<>();

    public String getRoomNumber() { return roomNumber; }
    public String getFolioNumber() { return folioNumber; }
    public List<RoomRate> getRoomRates() { return roomRates; }
    public PrimaryChargeType getChargeType() { return chargeType; }
    public LodgingNoShowFlag getNoShowFlag() { return noShowFlag; }
    public String getCheckInDate() { return checkInDate; }
    public String getCheckOutDate() { return checkOutDate; }
    public LodgingSpecialProgramCode getSpecialProgramCode() { return specialProgramCode; }
    public String getDepartureAdjustedAmount() { return departureAdjustedAmount; }
    public List<LodgingItem> getLodgingItems() { return lodgingItems; }
}
