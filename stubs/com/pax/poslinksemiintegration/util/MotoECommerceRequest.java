// Stand-in for com.pax.poslinksemiintegration.util.MotoECommerceRequest of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.MotoECommerceMode;
import com.pax.poslinksemiintegration.constant.MotoECommerceSecureType;
import com.pax.poslinksemiintegration.constant.MotoECommerceTransactionType;

public class MotoECommerceRequest {
    private MotoECommerceMode mode = null;
    private MotoECommerceTransactionType transactionType = null;
    private MotoECommerceSecureType secureType = null;
    private String orderNumber = "";
    private String installments = "";
    private String currentInstallment = "";

    public MotoECommerceMode getMode() { return mode; }
    public MotoECommerceTransactionType getTransactionType() { return transactionType; }
    public MotoECommerceSecureType getSecureType() { return secureType; }
    public String getOrderNumber() { return orderNumber; }
    public String getInstallments() { return installments; }
    public String getCurrentInstallment() { return currentInstallment; }
}
