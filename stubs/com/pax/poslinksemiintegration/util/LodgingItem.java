// Stand-in for com.pax.poslinksemiintegration.util.LodgingItem of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.AdditionalChargeItemType;

public class LodgingItem {
    private AdditionalChargeItemType itemType = null;
    private String itemAmount = "";
    private String itemCode = "";

    public AdditionalChargeItemType getItemType() { return itemType; }
    public String getItemAmount() { return itemAmount; }
    public String getItemCode() { return itemCode; }
}
