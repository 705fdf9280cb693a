// Stand-in for com.pax.poslinksemiintegration.util.TransactionBehaviorRequest of the PAX POSLink SDK (not served by any
// registry): how the terminal runs a DoCredit request. The duplicate flag goes in the account field; the tip prompt
// and the receipt copies are written as TIPREQ / RECEIPTPRINT extended data.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinkadmin.constant.ContinuousScreen;
import com.pax.poslinkadmin.constant.ReceiptPrintFlag;
import com.pax.poslinkadmin.internal.annotation.ExtDataName;
import com.pax.poslinksemiintegration.constant.TipRequestFlag;

public class TransactionBehaviorRequest {
    private String forceDuplicate = "";
    private ContinuousScreen continuousScreen = null;
    @ExtDataName("TIPREQ")
    private TipRequestFlag tipRequestFlag;
    @ExtDataName("RECEIPTPRINT")
    private ReceiptPrintFlag receiptPrintFlag;

    public String getForceDuplicate() { return forceDuplicate; }
    public ContinuousScreen getContinuousScreen() { return continuousScreen; }

    public void setForceDuplicate(String forceDuplicate) { this.forceDuplicate = forceDuplicate; }
    public void setTipRequestFlag(TipRequestFlag tipRequestFlag) { this.tipRequestFlag = tipRequestFlag; }
    public void setReceiptPrintFlag(ReceiptPrintFlag receiptPrintFlag) { this.receiptPrintFlag = receiptPrintFlag; }
}
