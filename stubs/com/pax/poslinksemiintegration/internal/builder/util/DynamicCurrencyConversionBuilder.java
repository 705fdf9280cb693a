// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.DynamicCurrencyConversionBuilder of the PAX
// POSLink SDK (not served by any registry): fills a DynamicCurrencyConversion for the vendor unpackers, one reply
// field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.ConversionIndicator;
import com.pax.poslinksemiintegration.util.DynamicCurrencyConversion;

public class DynamicCurrencyConversionBuilder {
    private final DynamicCurrencyConversion target = new DynamicCurrencyConversion();

    public DynamicCurrencyConversionBuilder foreignExchangeRate(String foreignExchangeRate) { target.foreignExchangeRate = foreignExchangeRate; return this; }
    public DynamicCurrencyConversionBuilder foreignCurrencyAlphaCode(String foreignCurrencyAlphaCode) { target.foreignCurrencyAlphaCode = foreignCurrencyAlphaCode; return this; }
    public DynamicCurrencyConversionBuilder foreignAmount(String foreignAmount) { target.foreignAmount = foreignAmount; return this; }
    public DynamicCurrencyConversionBuilder markupPercentage(String markupPercentage) { target.markupPercentage = markupPercentage; return this; }
    public DynamicCurrencyConversionBuilder conversionIndicator(ConversionIndicator conversionIndicator) { target.conversionIndicator = conversionIndicator; return this; }
    public DynamicCurrencyConversionBuilder currencyDecimalPlace(String currencyDecimalPlace) { target.currencyDecimalPlace = currencyDecimalPlace; return this; }
    public DynamicCurrencyConversionBuilder dccId(String dccId) { target.dccId = dccId; return this; }
    public DynamicCurrencyConversionBuilder displayUnit(String displayUnit) { target.displayUnit = displayUnit; return this; }
    public DynamicCurrencyConversionBuilder currencyApprovedAmount(String currencyApprovedAmount) { target.currencyApprovedAmount = currencyApprovedAmount; return this; }
    public DynamicCurrencyConversion build() { return target; }
}
