// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.TransactionBehaviorResponseBuilder of the PAX
// POSLink SDK (not served by any registry): fills a TransactionBehaviorResponse for the vendor unpackers, one reply
// field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinkadmin.constant.UserLanguage;
import com.pax.poslinksemiintegration.constant.PinEntryStatus;
import com.pax.poslinksemiintegration.util.TransactionBehaviorResponse;

public class TransactionBehaviorResponseBuilder {
    private final TransactionBehaviorResponse target = new TransactionBehaviorResponse();

    public TransactionBehaviorResponseBuilder pinStatusNumber(PinEntryStatus pinStatusNumber) { target.pinStatusNumber = pinStatusNumber; return this; }
    public TransactionBehaviorResponseBuilder userLanguageStatus(UserLanguage userLanguageStatus) { target.userLanguageStatus = userLanguageStatus; return this; }
    public TransactionBehaviorResponse build() { return target; }
}
