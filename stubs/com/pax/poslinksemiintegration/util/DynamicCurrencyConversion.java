// Stand-in for com.pax.poslinksemiintegration.util.DynamicCurrencyConversion of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.ConversionIndicator;

public class DynamicCurrencyConversion {
    public String foreignExchangeRate = "";
    public String foreignCurrencyAlphaCode = "";
    public String foreignAmount = "";
    public String markupPercentage = "";
    public ConversionIndicator conversionIndicator = null;
    public String currencyDecimalPlace = "";
    public String dccId = "";
    public String displayUnit = "";
    public String currencyApprovedAmount = "";
}
