// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.CardInformationBuilder of the PAX POSLink SDK (not
// served by any registry): fills a CardInformation for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.CardProgramType;
import com.pax.poslinksemiintegration.constant.HostProgramType;
import com.pax.poslinksemiintegration.util.CardInformation;

public class CardInformationBuilder {
    private final CardInformation target = new CardInformation();

    public CardInformationBuilder cardBin(String cardBin) { target.cardBin = cardBin; return this; }
    public CardInformationBuilder updatedCardBin(String updatedCardBin) { target.updatedCardBin = updatedCardBin; return this; }
    public CardInformationBuilder programType(CardProgramType programType) { target.programType = programType; return this; }
    public CardInformationBuilder hostProgramType(HostProgramType hostProgramType) { target.hostProgramType = hostProgramType; return this; }
    public CardInformation build() { return target; }
}
