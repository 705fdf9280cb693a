/*
 * Immutable value record for one tax exemption: the holder, certificate details, contacts, a note,
 * two BigDecimal amounts, a missing-information flag, and who last updated it and when. Equality,
 * hashing and toString are written out by hand over all sixteen fields in the same order. Adding
 * or removing a field therefore means editing the constructor and all three methods together.
 */
package com.bravotix.app.managers;

import java.math.BigDecimal;

public final class TaxExemptionDoc {
    public final String exemptionType;
    public final String organizationName;
    public final String certificateNumber;
    public final String certificateState;
    /**
     * Kept as text, and nothing here parses or checks it as a date, so its format is whatever the
     * caller supplies.
     */
    public final String certificateExpires;
    public final String taxId;
    public final String contactName;
    public final String contactPhone;
    public final String contactEmail;
    public final String address;
    public final String note;
    /**
     * The amount fields compare with BigDecimal.equals, which also checks scale, so 5.0 and 5.00
     * make two documents unequal.
     */
    public final BigDecimal exemptTaxAmount;
    public final BigDecimal exemptSalesAmount;
    /**
     * Stored as given; nothing in this class works it out from blank fields.
     */
    public final boolean missingInfo;
    public final String updatedBy;
    public final String updatedAt;

    /**
     * Stores each argument as is, with no null checks or copying. equals and hashCode later
     * dereference every reference field, so callers should pass non-null values, such as empty
     * strings instead of null.
     */
    public TaxExemptionDoc(final String exemptionType, final String organizationName, final String certificateNumber, final String certificateState, final String certificateExpires, final String taxId, final String contactName, final String contactPhone, final String contactEmail, final String address, final String note, final BigDecimal exemptTaxAmount, final BigDecimal exemptSalesAmount, final boolean missingInfo, final String updatedBy, final String updatedAt) {
        this.exemptionType = exemptionType;
        this.organizationName = organizationName;
        this.certificateNumber = certificateNumber;
        this.certificateState = certificateState;
        this.certificateExpires = certificateExpires;
        this.taxId = taxId;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.address = address;
        this.note = note;
        this.exemptTaxAmount = exemptTaxAmount;
        this.exemptSalesAmount = exemptSalesAmount;
        this.missingInfo = missingInfo;
        this.updatedBy = updatedBy;
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof com.bravotix.app.managers.TaxExemptionDoc)) {
            return false;
        }
        final com.bravotix.app.managers.TaxExemptionDoc taxExemptionDoc = (com.bravotix.app.managers.TaxExemptionDoc)o;
        // Compares field by field and stops at the first mismatch. A null field in this instance
        // throws NullPointerException, while a null field only in the other instance just gives
        // false.
        return this.exemptionType.equals(taxExemptionDoc.exemptionType) && this.organizationName.equals(taxExemptionDoc.organizationName) && this.certificateNumber.equals(taxExemptionDoc.certificateNumber) && this.certificateState.equals(taxExemptionDoc.certificateState) && this.certificateExpires.equals(taxExemptionDoc.certificateExpires) && this.taxId.equals(taxExemptionDoc.taxId) && this.contactName.equals(taxExemptionDoc.contactName) && this.contactPhone.equals(taxExemptionDoc.contactPhone) && this.contactEmail.equals(taxExemptionDoc.contactEmail) && this.address.equals(taxExemptionDoc.address) && this.note.equals(taxExemptionDoc.note) && this.exemptTaxAmount.equals(taxExemptionDoc.exemptTaxAmount) && this.exemptSalesAmount.equals(taxExemptionDoc.exemptSalesAmount) && this.missingInfo == taxExemptionDoc.missingInfo && this.updatedBy.equals(taxExemptionDoc.updatedBy) && this.updatedAt.equals(taxExemptionDoc.updatedAt);
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier polynomial in the same field order as equals, so equal documents
        // hash alike. If exemptionType hashes to h1 and organizationName to h2, the first step
        // gives h1*31+h2, and int overflow simply wraps.
        return ((((((((((((((this.exemptionType.hashCode() * 31 + this.organizationName.hashCode()) * 31
                + this.certificateNumber.hashCode()) * 31
                + this.certificateState.hashCode()) * 31
                + this.certificateExpires.hashCode()) * 31
                + this.taxId.hashCode()) * 31
                + this.contactName.hashCode()) * 31
                + this.contactPhone.hashCode()) * 31
                + this.contactEmail.hashCode()) * 31
                + this.address.hashCode()) * 31
                + this.note.hashCode()) * 31
                + this.exemptTaxAmount.hashCode()) * 31
                + this.exemptSalesAmount.hashCode()) * 31
                + Boolean.hashCode(this.missingInfo)) * 31
                + this.updatedBy.hashCode()) * 31
                + this.updatedAt.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null values shown as the text null.
        return "TaxExemptionDoc(exemptionType=" + this.exemptionType + ", organizationName=" + this.organizationName + ", certificateNumber=" + this.certificateNumber + ", certificateState=" + this.certificateState + ", certificateExpires=" + this.certificateExpires + ", taxId=" + this.taxId + ", contactName=" + this.contactName + ", contactPhone=" + this.contactPhone + ", contactEmail=" + this.contactEmail + ", address=" + this.address + ", note=" + this.note + ", exemptTaxAmount=" + this.exemptTaxAmount + ", exemptSalesAmount=" + this.exemptSalesAmount + ", missingInfo=" + this.missingInfo + ", updatedBy=" + this.updatedBy + ", updatedAt=" + this.updatedAt + ")";
    }
}
