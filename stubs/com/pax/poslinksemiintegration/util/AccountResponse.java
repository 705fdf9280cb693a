// Stand-in for com.pax.poslinksemiintegration.util.AccountResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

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

public class AccountResponse {
    public String account = "";
    public EntryMode entryMode = null;
    public String expireDate = "";
    public EbtCountType ebtType = null;
    public String voucherNumber = "";
    public String currentAccountNumber = "";
    public CardType cardType = null;
    public String cardHolder = "";
    public String cvdApprovalCode = "";
    public String cvdMessage = "";
    public CardPresentIndicator cardPresentIndicator = null;
    public GiftCardType giftCardType = null;
    public DebitAccountType debitAccountType = null;
    public String hostAccount = "";
    public String hostCardType = "";
    public String track1Data = "";
    public String track2Data = "";
    public String track3Data = "";
    public String cardUniqueIdentifier = "";
    public String cardCategory = "";
    public FleetCardIndicate fleetCardIndicate = null;
    public String cardBin = "";
    public String updatedCardBin = "";
    public CardProgramType programType = null;
    public HostProgramType hostProgramType = null;
    public DccCapable dccCapable = null;
    public DebitCapable debitCapable = null;

    public String account() { return account; }
    public String cardHolder() { return cardHolder; }
    public CardType cardType() { return cardType; }
    public EntryMode entryMode() { return entryMode; }
}
