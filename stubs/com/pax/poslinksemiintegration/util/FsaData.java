// Stand-in for com.pax.poslinksemiintegration.util.FsaData of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

public class FsaData {
    private String healthCareAmount = "";
    private String rxAmount = "";
    private String visionAmount = "";
    private String dentalAmount = "";
    private String clinicalAmount = "";
    private String copayAmount = "";
    private String transitAmount = "";
    private String overTheCounterAmount = "";

    public String getHealthCareAmount() { return healthCareAmount; }
    public String getRxAmount() { return rxAmount; }
    public String getVisionAmount() { return visionAmount; }
    public String getDentalAmount() { return dentalAmount; }
    public String getClinicalAmount() { return clinicalAmount; }
    public String getCopayAmount() { return copayAmount; }
    public String getTransitAmount() { return transitAmount; }
    public String getOverTheCounterAmount() { return overTheCounterAmount; }
}
