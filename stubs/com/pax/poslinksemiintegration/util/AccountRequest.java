// Stand-in for com.pax.poslinksemiintegration.util.AccountRequest of the PAX POSLink SDK (not served by any registry):
// a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app
// leaves them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.CvvBypassReason;
import com.pax.poslinksemiintegration.constant.EbtCountType;
import com.pax.poslinksemiintegration.constant.EnableCardUniqueIdentifier;
import com.pax.poslinksemiintegration.constant.GiftCardType;
import com.pax.poslinksemiintegration.constant.GiftTenderType;

/**
 * The stub has no setters, so each getter returns its starting value, an empty string or null,
 * unlike the SDK class, whose setters let the app fill these fields.
 */
public class AccountRequest {
    private String account = "";
    private String cardExpireDate = "";
    private String cvvCode = "";
    private EbtCountType ebtType = null;
    private String voucherNumber = "";
    private String firstName = "";
    private String lastName = "";
    private String countryCode = "";
    private String stateCode = "";
    private String cityName = "";
    private String emailAddress = "";
    private GiftCardType giftCardType = null;
    private CvvBypassReason cvvBypassReason = null;
    private GiftTenderType giftTenderType = null;
    private EnableCardUniqueIdentifier enableCardUniqueIdentifier = null;

    public String getAccount() { return account; }
    public String getCardExpireDate() { return cardExpireDate; }
    public String getCvvCode() { return cvvCode; }
    public EbtCountType getEbtType() { return ebtType; }
    public String getVoucherNumber() { return voucherNumber; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getCountryCode() { return countryCode; }
    public String getStateCode() { return stateCode; }
    public String getCityName() { return cityName; }
    public String getEmailAddress() { return emailAddress; }
    public GiftCardType getGiftCardType() { return giftCardType; }
    public CvvBypassReason getCvvBypassReason() { return cvvBypassReason; }
    public GiftTenderType getGiftTenderType() { return giftTenderType; }
    public EnableCardUniqueIdentifier getEnableCardUniqueIdentifier() { return enableCardUniqueIdentifier; }
}
