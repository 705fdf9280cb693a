// Stand-in for com.pax.poslinksemiintegration.util.AdditionalResponseData of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class AdditionalResponseData {
    public String aci = "";
    public String transactionId = "";
    public String cardLevelResult = "";
    public String sourceReasonCode = "";
    public String bankNetData = "";
    public String posEntryModeChange = "";
    public String transactionEditErrorCode = "";
    public String discoverProcessCode = "";
    public String discoverPosEntry = "";
    public String discoverResponseCode = "";
    public String posData = "";
    public String discoverTransactionQualifier = "";
    public String discoverNrid = "";
    public String transmissionDatetime = "";
    public String originalStan = "";
    public String cvvErrorCode = "";
    public String xCodeResponse = "";
    public String authorizingNetworkId = "";
    public String termEntryCapable = "";
    public String posEntryMode = "";
    public String serviceCode = "";
    public String spendQInd = "";
    public String wltId = "";
    public String localDateTime = "";
    public String emvTags = "";
}
