// Stand-in for com.pax.poslinksemiintegration.util.FleetData of the PAX POSLink SDK (not served by any registry): one
// fleet product line, written by SemiPackUtil in a request and filled through its Builder from a reply.
package com.pax.poslinksemiintegration.util;

public class FleetData {
    private String productCode = "";
    private String productAmount = "";
    private String unitPrice = "";
    private String quantity = "";
    private String unitOfMeasure = "";

    public String getProductCode() { return productCode; }
    public String getProductAmount() { return productAmount; }
    public String getUnitPrice() { return unitPrice; }
    public String getQuantity() { return quantity; }
    public String getUnitOfMeasure() { return unitOfMeasure; }

    public static class Builder {
        private final FleetData target = new FleetData();

        public Builder productCode(String productCode) { target.productCode = productCode; return this; }
        public Builder productAmount(String productAmount) { target.productAmount = productAmount; return this; }
        public Builder unitPrice(String unitPrice) { target.unitPrice = unitPrice; return this; }
        public Builder quantity(String quantity) { target.quantity = quantity; return this; }
        public Builder unitOfMeasure(String unitOfMeasure) { target.unitOfMeasure = unitOfMeasure; return this; }
        public FleetData build() { return target; }
    }
}
