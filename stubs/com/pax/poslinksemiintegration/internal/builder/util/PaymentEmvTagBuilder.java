// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.PaymentEmvTagBuilder of the PAX POSLink SDK (not
// served by any registry): fills a PaymentEmvTag for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinkadmin.constant.CardholderVerificationMethod;
import com.pax.poslinksemiintegration.util.PaymentEmvTag;

public class PaymentEmvTagBuilder {
    private final PaymentEmvTag target = new PaymentEmvTag();

    public PaymentEmvTagBuilder tc(String tc) { target.tc = tc; return this; }
    public PaymentEmvTagBuilder tvr(String tvr) { target.tvr = tvr; return this; }
    public PaymentEmvTagBuilder aid(String aid) { target.aid = aid; return this; }
    public PaymentEmvTagBuilder tsi(String tsi) { target.tsi = tsi; return this; }
    public PaymentEmvTagBuilder atc(String atc) { target.atc = atc; return this; }
    public PaymentEmvTagBuilder appLabel(String appLabel) { target.appLabel = appLabel; return this; }
    public PaymentEmvTagBuilder appPreferName(String appPreferName) { target.appPreferName = appPreferName; return this; }
    public PaymentEmvTagBuilder iad(String iad) { target.iad = iad; return this; }
    public PaymentEmvTagBuilder arc(String arc) { target.arc = arc; return this; }
    public PaymentEmvTagBuilder cid(String cid) { target.cid = cid; return this; }
    public PaymentEmvTagBuilder cvm(CardholderVerificationMethod cvm) { target.cvm = cvm; return this; }
    public PaymentEmvTagBuilder arqc(String arqc) { target.arqc = arqc; return this; }
    public PaymentEmvTagBuilder ac(String ac) { target.ac = ac; return this; }
    public PaymentEmvTagBuilder aip(String aip) { target.aip = aip; return this; }
    public PaymentEmvTagBuilder avn(String avn) { target.avn = avn; return this; }
    public PaymentEmvTagBuilder issuerAuthorizationData(String issuerAuthorizationData) { target.issuerAuthorizationData = issuerAuthorizationData; return this; }
    public PaymentEmvTagBuilder cdol2(String cdol2) { target.cdol2 = cdol2; return this; }
    public PaymentEmvTagBuilder hostResponseEmvData(String hostResponseEmvData) { target.hostResponseEmvData = hostResponseEmvData; return this; }
    public PaymentEmvTagBuilder tacDefault(String tacDefault) { target.tacDefault = tacDefault; return this; }
    public PaymentEmvTagBuilder tacDenial(String tacDenial) { target.tacDenial = tacDenial; return this; }
    public PaymentEmvTagBuilder tacOnline(String tacOnline) { target.tacOnline = tacOnline; return this; }
    public PaymentEmvTagBuilder iacDefault(String iacDefault) { target.iacDefault = iacDefault; return this; }
    public PaymentEmvTagBuilder iacDenial(String iacDenial) { target.iacDenial = iacDenial; return this; }
    public PaymentEmvTagBuilder iacOnline(String iacOnline) { target.iacOnline = iacOnline; return this; }
    public PaymentEmvTagBuilder auc(String auc) { target.auc = auc; return this; }
    public PaymentEmvTagBuilder panSequenceNumber(String panSequenceNumber) { target.panSequenceNumber = panSequenceNumber; return this; }
    public PaymentEmvTag build() { return target; }
}
