// Stand-in for com.pax.poslinksemiintegration.util.CardInformation of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.CardProgramType;
import com.pax.poslinksemiintegration.constant.HostProgramType;

public class CardInformation {
    public String cardBin = "";
    public String updatedCardBin = "";
    public CardProgramType programType = null;
    public HostProgramType hostProgramType = null;
}
