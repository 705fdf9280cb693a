/*
 * Holds what a terminal returns for a card-information request: masked PAN, card unique
 * identifier, account and fleet-card details, fleet data inputs and VAS information. The
 * annotation names GetCardInformationUnpacker as its unpacker class, and values are read through
 * accessors only.
 */
package com.pax.poslinksemiintegration.transaction;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.util.VasResponse;
import com.pax.poslinksemiintegration.transaction.unpacker.GetCardInformationUnpacker;
import com.pax.poslinksemiintegration.util.AccountResponse;
import com.pax.poslinksemiintegration.util.FleetCardResponse;
import com.pax.poslinksemiintegration.util.FleetDataInput;

import java.util.ArrayList;
import java.util.List;

@PackerClassName(unPackerClass = GetCardInformationUnpacker.class)
public final class GetCardInformationResponse extends Response {
    /**
     * With the no-argument constructor, the strings start empty rather than null, the objects
     * start as empty instances and the list starts empty. Reads on such a response need no null
     * check.
     */
    private AccountResponse accountInformation = new AccountResponse();
    private String cardUniqueIdentifier = "";
    private FleetCardResponse fleetCard = new FleetCardResponse();
    private List<FleetDataInput> fleetDataInput = new ArrayList<>();
    private String maskedPan = "";
    private VasResponse vasInformation;

    /**
     * Stores each argument as given. A null passed here is returned by the matching accessor, and
     * the fleetDataInput list stays shared with the caller.
     */
    public GetCardInformationResponse(String maskedPan, FleetCardResponse fleetCard, AccountResponse accountInformation, String cardUniqueIdentifier, List<FleetDataInput> fleetDataInput, VasResponse vasInformation) {
        this.maskedPan = maskedPan;
        this.fleetCard = fleetCard;
        this.accountInformation = accountInformation;
        this.cardUniqueIdentifier = cardUniqueIdentifier;
        this.fleetDataInput = fleetDataInput;
        this.vasInformation = vasInformation;
    }

    public AccountResponse accountInformation() {
        return this.accountInformation;
    }

    public String cardUniqueIdentifier() {
        return this.cardUniqueIdentifier;
    }

    public FleetCardResponse fleetCard() {
        return this.fleetCard;
    }

    public List<FleetDataInput> fleetDataInput() {
        return this.fleetDataInput;
    }

    public String maskedPan() {
        return this.maskedPan;
    }

    public VasResponse vasInformation() {
        return this.vasInformation;
    }

    public GetCardInformationResponse() {
        this.vasInformation = new VasResponse();
    }
}
