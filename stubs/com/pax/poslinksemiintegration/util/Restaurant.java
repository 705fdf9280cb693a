// Stand-in for com.pax.poslinksemiintegration.util.Restaurant of the PAX POSLink SDK (not served by any registry): table,
// guest and ticket numbers, written as TABLE / GUEST / TICKET extended data in a request and read back from a reply.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinkadmin.internal.annotation.ExtDataName;

public class Restaurant {
    @ExtDataName("TABLE")
    private String tableNumber = "";
    @ExtDataName("GUEST")
    private String guestNumber = "";
    @ExtDataName("TICKET")
    private String ticketNumber = "";

    public void setTableNumber(String tableNumber) { this.tableNumber = tableNumber; }
    public void setGuestNumber(String guestNumber) { this.guestNumber = guestNumber; }
    public void setTicketNumber(String ticketNumber) { this.ticketNumber = ticketNumber; }
}
