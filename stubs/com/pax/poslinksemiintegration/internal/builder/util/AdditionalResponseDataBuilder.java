// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.AdditionalResponseDataBuilder of the PAX POSLink
// SDK (not served by any registry): fills a AdditionalResponseData for the vendor unpackers, one reply field per
// method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.AdditionalResponseData;

public class AdditionalResponseDataBuilder {
    private final AdditionalResponseData target = new AdditionalResponseData();

    public AdditionalResponseDataBuilder aci(String aci) { target.aci = aci; return this; }
    public AdditionalResponseDataBuilder transactionId(String transactionId) { target.transactionId = transactionId; return this; }
    public AdditionalResponseDataBuilder cardLevelResult(String cardLevelResult) { target.cardLevelResult = cardLevelResult; return this; }
    public AdditionalResponseDataBuilder sourceReasonCode(String sourceReasonCode) { target.sourceReasonCode = sourceReasonCode; return this; }
    public AdditionalResponseDataBuilder bankNetData(String bankNetData) { target.bankNetData = bankNetData; return this; }
    public AdditionalResponseDataBuilder posEntryModeChange(String posEntryModeChange) { target.posEntryModeChange = posEntryModeChange; return this; }
    public AdditionalResponseDataBuilder transactionEditErrorCode(String transactionEditErrorCode) { target.transactionEditErrorCode = transactionEditErrorCode; return this; }
    public AdditionalResponseDataBuilder discoverProcessCode(String discoverProcessCode) { target.discoverProcessCode = discoverProcessCode; return this; }
    public AdditionalResponseDataBuilder discoverPosEntry(String discoverPosEntry) { target.discoverPosEntry = discoverPosEntry; return this; }
    public AdditionalResponseDataBuilder discoverResponseCode(String discoverResponseCode) { target.discoverResponseCode = discoverResponseCode; return this; }
    public AdditionalResponseDataBuilder posData(String posData) { target.posData = posData; return this; }
    public AdditionalResponseDataBuilder discoverTransactionQualifier(String discoverTransactionQualifier) { target.discoverTransactionQualifier = discoverTransactionQualifier; return this; }
    public AdditionalResponseDataBuilder discoverNrid(String discoverNrid) { target.discoverNrid = discoverNrid; return this; }
    public AdditionalResponseDataBuilder transmissionDatetime(String transmissionDatetime) { target.transmissionDatetime = transmissionDatetime; return this; }
    public AdditionalResponseDataBuilder originalStan(String originalStan) { target.originalStan = originalStan; return this; }
    public AdditionalResponseDataBuilder cvvErrorCode(String cvvErrorCode) { target.cvvErrorCode = cvvErrorCode; return this; }
    public AdditionalResponseDataBuilder xCodeResponse(String xCodeResponse) { target.xCodeResponse = xCodeResponse; return this; }
    public AdditionalResponseDataBuilder authorizingNetworkId(String authorizingNetworkId) { target.authorizingNetworkId = authorizingNetworkId; return this; }
    public AdditionalResponseDataBuilder termEntryCapable(String termEntryCapable) { target.termEntryCapable = termEntryCapable; return this; }
    public AdditionalResponseDataBuilder posEntryMode(String posEntryMode) { target.posEntryMode = posEntryMode; return this; }
    public AdditionalResponseDataBuilder serviceCode(String serviceCode) { target.serviceCode = serviceCode; return this; }
    public AdditionalResponseDataBuilder spendQInd(String spendQInd) { target.spendQInd = spendQInd; return this; }
    public AdditionalResponseDataBuilder wltId(String wltId) { target.wltId = wltId; return this; }
    public AdditionalResponseDataBuilder localDateTime(String localDateTime) { target.localDateTime = localDateTime; return this; }
    public AdditionalResponseDataBuilder emvTags(String emvTags) { target.emvTags = emvTags; return this; }
    public AdditionalResponseData build() { return target; }
}
