// Stand-in for com.pax.poslinksemiintegration.util.MotoECommerceResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.MotoECommerceMode;
import com.pax.poslinksemiintegration.constant.MotoECommerceSecureType;
import com.pax.poslinksemiintegration.constant.MotoECommerceTransactionType;

public class MotoECommerceResponse {
    public MotoECommerceMode mode = null;
    public MotoECommerceTransactionType transactionType = null;
    public MotoECommerceSecureType secureType = null;
    public String orderNumber = "";
    public String installments = "";
    public String currentInstallment = "";
}
