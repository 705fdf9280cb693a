// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.AccountResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a AccountResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinkadmin.constant.EntryMode;
import com.pax.poslinksemiintegration.constant.CardPresentIndicator;
import com.pax.poslinksemiintegration.constant.CardProgramType;
import com.pax.poslinksemiintegration.constant.CardType;
import com.pax.poslinksemiintegration.constant.DccCapable;
import com.pax.poslinksemiintegration.constant.DebitAccountType;
import com.pax.poslinksemiintegration.constant.DebitCapable;
import com.pax.poslinksemiintegration.constant.EbtCountType;
import com.pax.poslinksemiintegration.constant.FleetCardIndicate;
import com.pax.poslinksemiintegration.constant.GiftCardType;
import com.pax.poslinksemiintegration.constant.HostProgramType;
import com.pax.poslinksemiintegration.util.AccountResponse;

public class AccountResponseBuilder {
    private final AccountResponse target = new AccountResponse();

    public AccountResponseBuilder account(String account) { target.account = account; return this; }
    public AccountResponseBuilder entryMode(EntryMode entryMode) { target.entryMode = entryMode; return this; }
    public AccountResponseBuilder expireDate(String expireDate) { target.expireDate = expireDate; return this; }
    public AccountResponseBuilder ebtType(EbtCountType ebtType) { target.ebtType = ebtType; return this; }
    public AccountResponseBuilder voucherNumber(String voucherNumber) { target.voucherNumber = voucherNumber; return this; }
    public AccountResponseBuilder currentAccountNumber(String currentAccountNumber) { target.currentAccountNumber = currentAccountNumber; return this; }
    public AccountResponseBuilder cardType(CardType cardType) { target.cardType = cardType; return this; }
    public AccountResponseBuilder cardHolder(String cardHolder) { target.cardHolder = cardHolder; return this; }
    public AccountResponseBuilder cvdApprovalCode(String cvdApprovalCode) { target.cvdApprovalCode = cvdApprovalCode; return this; }
    public AccountResponseBuilder cvdMessage(String cvdMessage) { target.cvdMessage = cvdMessage; return this; }
    public AccountResponseBuilder cardPresentIndicator(CardPresentIndicator cardPresentIndicator) { target.cardPresentIndicator = cardPresentIndicator; return this; }
    public AccountResponseBuilder giftCardType(GiftCardType giftCardType) { target.giftCardType = giftCardType; return this; }
    public AccountResponseBuilder debitAccountType(DebitAccountType debitAccountType) { target.debitAccountType = debitAccountType; return this; }
    public AccountResponseBuilder hostAccount(String hostAccount) { target.hostAccount = hostAccount; return this; }
    public AccountResponseBuilder hostCardType(String hostCardType) { target.hostCardType = hostCardType; return this; }
    public AccountResponseBuilder track1Data(String track1Data) { target.track1Data = track1Data; return this; }
    public AccountResponseBuilder track2Data(String track2Data) { target.track2Data = track2Data; return this; }
    public AccountResponseBuilder track3Data(String track3Data) { target.track3Data = track3Data; return this; }
    public AccountResponseBuilder cardUniqueIdentifier(String cardUniqueIdentifier) { target.cardUniqueIdentifier = cardUniqueIdentifier; return this; }
    public AccountResponseBuilder cardCategory(String cardCategory) { target.cardCategory = cardCategory; return this; }
    public AccountResponseBuilder fleetCardIndicate(FleetCardIndicate fleetCardIndicate) { target.fleetCardIndicate = fleetCardIndicate; return this; }
    public AccountResponseBuilder cardBin(String cardBin) { target.cardBin = cardBin; return this; }
    public AccountResponseBuilder updatedCardBin(String updatedCardBin) { target.updatedCardBin = updatedCardBin; return this; }
    public AccountResponseBuilder programType(CardProgramType programType) { target.programType = programType; return this; }
    public AccountResponseBuilder hostProgramType(HostProgramType hostProgramType) { target.hostProgramType = hostProgramType; return this; }
    public AccountResponseBuilder dccCapable(DccCapable dccCapable) { target.dccCapable = dccCapable; return this; }
    public AccountResponseBuilder debitCapable(DebitCapable debitCapable) { target.debitCapable = debitCapable; return this; }
    public AccountResponse build() { return target; }
}
