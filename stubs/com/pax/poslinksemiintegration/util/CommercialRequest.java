// Stand-in for com.pax.poslinksemiintegration.util.CommercialRequest of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.TaxExemptIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no setter or builder, so every string getter here returns "" and getTaxExempt
 * returns null, unlike the SDK class, whose values a caller can set. The two list getters return
 * the live lists, so adding to them changes this object.
 */
public class CommercialRequest {
    private String poNumber = "";
    private String customerCode = "";
    private TaxExemptIndicator taxExempt = null;
    private String taxExemptId = "";
    private String merchantTaxId = "";
    private String destinationZipCode = "";
    private String productDescription = "";
    private String shipFromZipCode = "";
    private String destinationCountryCode = "";
    private List<TaxDetail> taxDetails = new ArrayList<>();
    private String summaryCommodityCode = "";
    private String discountAmount = "";
    private String freightAmount = "";
    private String dutyAmount = "";
    private String orderDate = "";
    private List<LineItemDetail> lineItemDetails = new ArrayList<>();
    private String shippingCompany = "";
    private String shippingTrackingNumber = "";
    private String additionalFees = "";

    public String getPoNumber() { return poNumber; }
    public String getCustomerCode() { return customerCode; }
    public TaxExemptIndicator getTaxExempt() { return taxExempt; }
    public String getTaxExemptId() { return taxExemptId; }
    public String getMerchantTaxId() { return merchantTaxId; }
    public String getDestinationZipCode() { return destinationZipCode; }
    public String getProductDescription() { return productDescription; }
    public String getShipFromZipCode() { return shipFromZipCode; }
    public String getDestinationCountryCode() { return destinationCountryCode; }
    public List<TaxDetail> getTaxDetails() { return taxDetails; }
    public String getSummaryCommodityCode() { return summaryCommodityCode; }
    public String getDiscountAmount() { return discountAmount; }
    public String getFreightAmount() { return freightAmount; }
    public String getDutyAmount() { return dutyAmount; }
    public String getOrderDate() { return orderDate; }
    public List<LineItemDetail> getLineItemDetails() { return lineItemDetails; }
    public String getShippingCompany() { return shippingCompany; }
    public String getShippingTrackingNumber() { return shippingTrackingNumber; }
    public String getAdditionalFees() { return additionalFees; }
}
