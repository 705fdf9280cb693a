// Stand-in for com.pax.poslinksemiintegration.util.LineItemDetail of the PAX POSLink SDK (not served by any registry):
// a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app
// leaves them.
package com.pax.poslinksemiintegration.util;

import java.util.ArrayList;
import java.util.List;

public class LineItemDetail {
    private String itemSequenceNumber = "";
    private String productCode = "";
    private String itemCommodityCode = "";
    private String itemDescription = "";
    private String itemQuantity = "";
    private String itemMeasurementUnit = "";
    private String itemUnitPrice = "";
    private String itemDiscountAmount = "";
    private String itemDiscountRate = "";
    private List<TaxDetail> taxDetails = new ArrayList<>();
    private String lineItemTotal = "";

    public String getItemSequenceNumber() { return itemSequenceNumber; }
    public String getProductCode() { return productCode; }
    public String getItemCommodityCode() { return itemCommodityCode; }
    public String getItemDescription() { return itemDescription; }
    public String getItemQuantity() { return itemQuantity; }
    public String getItemMeasurementUnit() { return itemMeasurementUnit; }
    public String getItemUnitPrice() { return itemUnitPrice; }
    public String getItemDiscountAmount() { return itemDiscountAmount; }
    public String getItemDiscountRate() { return itemDiscountRate; }
    public List<TaxDetail> getTaxDetails() { return taxDetails; }
    public String getLineItemTotal() { return lineItemTotal; }
}
