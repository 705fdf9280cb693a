// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.MotoECommerceResponseBuilder of the PAX POSLink
// SDK (not served by any registry): fills a MotoECommerceResponse for the vendor unpackers, one reply field per
// method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.MotoECommerceMode;
import com.pax.poslinksemiintegration.constant.MotoECommerceSecureType;
import com.pax.poslinksemiintegration.constant.MotoECommerceTransactionType;
import com.pax.poslinksemiintegration.util.MotoECommerceResponse;

public class MotoECommerceResponseBuilder {
    private final MotoECommerceResponse target = new MotoECommerceResponse();

    public MotoECommerceResponseBuilder mode(MotoECommerceMode mode) { target.mode = mode; return this; }
    public MotoECommerceResponseBuilder transactionType(MotoECommerceTransactionType transactionType) { target.transactionType = transactionType; return this; }
    public MotoECommerceResponseBuilder secureType(MotoECommerceSecureType secureType) { target.secureType = secureType; return this; }
    public MotoECommerceResponseBuilder orderNumber(String orderNumber) { target.orderNumber = orderNumber; return this; }
    public MotoECommerceResponseBuilder installments(String installments) { target.installments = installments; return this; }
    public MotoECommerceResponseBuilder currentInstallment(String currentInstallment) { target.currentInstallment = currentInstallment; return this; }
    public MotoECommerceResponse build() { return target; }
}
