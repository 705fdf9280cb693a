// Stand-in for com.pax.poslinksemiintegration.util.PaymentEmvTag of the PAX POSLink SDK (not served by any registry):
// a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinkadmin.constant.CardholderVerificationMethod;

public class PaymentEmvTag {
    public String tc = "";
    public String tvr = "";
    public String aid = "";
    public String tsi = "";
    public String atc = "";
    public String appLabel = "";
    public String appPreferName = "";
    public String iad = "";
    public String arc = "";
    public String cid = "";
    public CardholderVerificationMethod cvm = null;
    public String arqc = "";
    public String ac = "";
    public String aip = "";
    public String avn = "";
    public String issuerAuthorizationData = "";
    public String cdol2 = "";
    public String hostResponseEmvData = "";
    public String tacDefault = "";
    public String tacDenial = "";
    public String tacOnline = "";
    public String iacDefault = "";
    public String iacDenial = "";
    public String iacOnline = "";
    public String auc = "";
    public String panSequenceNumber = "";
}
