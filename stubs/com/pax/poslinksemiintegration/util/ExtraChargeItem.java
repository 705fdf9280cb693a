// Stand-in for com.pax.poslinksemiintegration.util.ExtraChargeItem of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.ExtraChargeItemType;

public class ExtraChargeItem {
    private ExtraChargeItemType itemType = null;
    private String extraChargeAmount = "";

    public ExtraChargeItemType getItemType() { return itemType; }
    public String getExtraChargeAmount() { return extraChargeAmount; }
}
