// Stand-in for com.pax.poslinksemiintegration.util.TransactionBehaviorResponse of the PAX POSLink SDK (not served by
// any registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinkadmin.constant.UserLanguage;
import com.pax.poslinksemiintegration.constant.PinEntryStatus;

public class TransactionBehaviorResponse {
    public PinEntryStatus pinStatusNumber = null;
    public UserLanguage userLanguageStatus = null;
}
