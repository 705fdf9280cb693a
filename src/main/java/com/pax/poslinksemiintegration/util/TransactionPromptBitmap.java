/*
 * Holds 21 on/off prompt flags and turns them into a fixed 32-character string of '0' and '1'
 * digits, one digit per flag in a set order, followed by '1' padding. An instance is filled either
 * through its public setters or through the nested Builder, whose build method copies every one of
 * its own flags onto a new instance through those same setters. The string is produced only when
 * toString is called, so a flag changed after building shows up in the next call. Nothing is
 * shared between instances, or between a builder and the objects it has built.
 */
package com.pax.poslinksemiintegration.util;

/**
 * Mutable and not synchronized, so threads sharing one instance must coordinate their setter calls
 * and toString themselves.
 */
public final class TransactionPromptBitmap {
    /**
     * Every flag starts false, which toString renders as '1', so a freshly constructed instance
     * prints as thirty-two '1' characters.
     */
    private boolean confirmTotalAmount = false;
    private boolean confirmSurchargeAmount = false;
    private boolean confirmVoidTransaction = false;
    private boolean avsAddress = false;
    private boolean avsZip = false;
    private boolean tax = false;
    private boolean cvv = false;
    private boolean cashback = false;
    private boolean clerkOrServerId = false;
    private boolean orderNumberOrPoNumber = false;
    private boolean invoiceNumber = false;
    private boolean debitAccount = false;
    private boolean giftCvdOrPin = false;
    private boolean giftTenderType = false;
    private boolean giftSaleMode = false;
    private boolean shiftId = false;
    private boolean tableNumber = false;
    private boolean guestNumber = false;
    private boolean expiryDatePrompt = false;
    private boolean motoType = false;
    /**
     * Last of the 21 flags; it fills the 21st character of the string, and every character after
     * it, up to 32, is padding.
     */
    private boolean cvvBypassReason = false;

    /**
     * Returns a new, independent Builder on each call, with all of its flags starting false, just
     * as in this class.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Getters and setters only read or store the field and check nothing, so any combination of
     * the 21 flags is accepted and kept as given.
     */
    public boolean getAvsAddress() {
        return this.avsAddress;
    }

    public boolean getAvsZip() {
        return this.avsZip;
    }

    public boolean getCashback() {
        return this.cashback;
    }

    public boolean getClerkOrServerId() {
        return this.clerkOrServerId;
    }

    public boolean getConfirmSurchargeAmount() {
        return this.confirmSurchargeAmount;
    }

    public boolean getConfirmTotalAmount() {
        return this.confirmTotalAmount;
    }

    public boolean getConfirmVoidTransaction() {
        return this.confirmVoidTransaction;
    }

    public boolean getCvv() {
        return this.cvv;
    }

    public boolean getCvvBypassReason() {
        return this.cvvBypassReason;
    }

    public boolean getDebitAccount() {
        return this.debitAccount;
    }

    public boolean getExpiryDatePrompt() {
        return this.expiryDatePrompt;
    }

    public boolean getGiftCvdOrPin() {
        return this.giftCvdOrPin;
    }

    public boolean getGiftSaleMode() {
        return this.giftSaleMode;
    }

    public boolean getGiftTenderType() {
        return this.giftTenderType;
    }

    public boolean getGuestNumber() {
        return this.guestNumber;
    }

    public boolean getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public boolean getMotoType() {
        return this.motoType;
    }

    public boolean getOrderNumberOrPoNumber() {
        return this.orderNumberOrPoNumber;
    }

    public boolean getShiftId() {
        return this.shiftId;
    }

    public boolean getTableNumber() {
        return this.tableNumber;
    }

    public boolean getTax() {
        return this.tax;
    }

    /**
     * Takes effect on the next toString call; no string form is cached anywhere, so nothing else
     * needs refreshing after a change.
     */
    public void setAvsAddress(boolean avsAddress) {
        this.avsAddress = avsAddress;
    }

    public void setAvsZip(boolean avsZip) {
        this.avsZip = avsZip;
    }

    public void setCashback(boolean cashback) {
        this.cashback = cashback;
    }

    public void setClerkOrServerId(boolean clerkOrServerId) {
        this.clerkOrServerId = clerkOrServerId;
    }

    public void setConfirmSurchargeAmount(boolean confirmSurchargeAmount) {
        this.confirmSurchargeAmount = confirmSurchargeAmount;
    }

    public void setConfirmTotalAmount(boolean confirmTotalAmount) {
        this.confirmTotalAmount = confirmTotalAmount;
    }

    public void setConfirmVoidTransaction(boolean confirmVoidTransaction) {
        this.confirmVoidTransaction = confirmVoidTransaction;
    }

    public void setCvv(boolean cvv) {
        this.cvv = cvv;
    }

    public void setCvvBypassReason(boolean cvvBypassReason) {
        this.cvvBypassReason = cvvBypassReason;
    }

    public void setDebitAccount(boolean debitAccount) {
        this.debitAccount = debitAccount;
    }

    public void setExpiryDatePrompt(boolean expiryDatePrompt) {
        this.expiryDatePrompt = expiryDatePrompt;
    }

    public void setGiftCvdOrPin(boolean giftCvdOrPin) {
        this.giftCvdOrPin = giftCvdOrPin;
    }

    public void setGiftSaleMode(boolean giftSaleMode) {
        this.giftSaleMode = giftSaleMode;
    }

    public void setGiftTenderType(boolean giftTenderType) {
        this.giftTenderType = giftTenderType;
    }

    public void setGuestNumber(boolean guestNumber) {
        this.guestNumber = guestNumber;
    }

    public void setInvoiceNumber(boolean invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setMotoType(boolean motoType) {
        this.motoType = motoType;
    }

    public void setOrderNumberOrPoNumber(boolean orderNumberOrPoNumber) {
        this.orderNumberOrPoNumber = orderNumberOrPoNumber;
    }

    public void setShiftId(boolean shiftId) {
        this.shiftId = shiftId;
    }

    public void setTableNumber(boolean tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setTax(boolean tax) {
        this.tax = tax;
    }

    /**
     * Appends one character per flag in the order of the lines below: a true flag gives '0' and a
     * false flag gives '1'. That append order, not the field order or the getter names, fixes each
     * flag's position, so moving or inserting a line shifts every later position. Example: with
     * only avsZip true, the result is "1111", then "0", then 27 more '1' characters, 32 in total.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // str is written for flags that are true and str2 for flags that are false.
        String str="0";
        String str2="1";
        // Position 1 of the string; the next twenty lines fill positions 2 to 21 in order.
        sb.append(this.confirmTotalAmount ? str : str2);
        sb.append(this.confirmSurchargeAmount ? str : str2);
        sb.append(this.confirmVoidTransaction ? str : str2);
        sb.append(this.avsAddress ? str : str2);
        sb.append(this.avsZip ? str : str2);
        sb.append(this.tax ? str : str2);
        sb.append(this.cvv ? str : str2);
        sb.append(this.cashback ? str : str2);
        sb.append(this.clerkOrServerId ? str : str2);
        sb.append(this.orderNumberOrPoNumber ? str : str2);
        sb.append(this.invoiceNumber ? str : str2);
        sb.append(this.debitAccount ? str : str2);
        sb.append(this.giftCvdOrPin ? str : str2);
        sb.append(this.giftTenderType ? str : str2);
        sb.append(this.giftSaleMode ? str : str2);
        // Positions 16 to 20 come from shiftId, tableNumber, guestNumber, expiryDatePrompt and
        // motoType.
        sb.append(this.shiftId?str:str2);
        sb.append(this.tableNumber?str:str2);
        sb.append(this.guestNumber?str:str2);
        sb.append(this.expiryDatePrompt?str:str2);
        sb.append(this.motoType?str:str2);
        // The condition is written the other way round, but it gives the same mapping as the lines
        // above: true gives '0', false gives '1'.
        sb.append(!this.cvvBypassReason?str2:str);
        // Pads the 21 flag digits with 11 trailing '1' characters so the result is exactly 32
        // long; if the length already reached 32, the loop appends nothing.
        while (sb.length() < 32) {
            sb.append("1");
        }
        return sb.toString();
    }

    /**
     * Collects flag values through chained calls, each of which sets one field and returns this
     * same builder, and then build copies them onto a new bitmap. build does not reset the
     * builder, so calling build again gives a second, separate instance with the same flags.
     */
    public static final class Builder {
        /**
         * Defaults match the outer class, so any flag never set through the builder stays false
         * and prints as '1'.
         */
        private boolean confirmTotalAmount = false;
        private boolean confirmSurchargeAmount = false;
        private boolean confirmVoidTransaction = false;
        private boolean avsAddress = false;
        private boolean avsZip = false;
        private boolean tax = false;
        private boolean cvv = false;
        private boolean cashback = false;
        private boolean clerkOrServerId = false;
        private boolean orderNumberOrPoNumber = false;
        private boolean invoiceNumber = false;
        private boolean debitAccount = false;
        private boolean giftCvdOrPin = false;
        private boolean giftTenderType = false;
        private boolean giftSaleMode = false;
        private boolean shiftId = false;
        private boolean tableNumber = false;
        private boolean guestNumber = false;
        private boolean expiryDatePrompt = false;
        private boolean motoType = false;
        private boolean cvvBypassReason = false;

        public Builder() {
        }

        /**
         * Like every other setter-style method in this builder, a later call for the same flag
         * overwrites the earlier value, and the method returns this so calls can be chained.
         */
        public Builder avsAddress(boolean avsAddress) {
            this.avsAddress = avsAddress;
            return this;
        }

        public Builder avsZip(boolean avsZip) {
            this.avsZip = avsZip;
            return this;
        }

        /**
         * Copies all 21 flags onto a newly constructed instance through the outer class setters.
         * The result shares no state with the builder, so later builder calls do not change
         * bitmaps already built.
         */
        public TransactionPromptBitmap build() {
            TransactionPromptBitmap transactionPromptBitmap = new TransactionPromptBitmap();
            transactionPromptBitmap.setConfirmTotalAmount(this.confirmTotalAmount);
            transactionPromptBitmap.setConfirmSurchargeAmount(this.confirmSurchargeAmount);
            transactionPromptBitmap.setConfirmVoidTransaction(this.confirmVoidTransaction);
            transactionPromptBitmap.setAvsAddress(this.avsAddress);
            transactionPromptBitmap.setAvsZip(this.avsZip);
            transactionPromptBitmap.setTax(this.tax);
            transactionPromptBitmap.setCvv(this.cvv);
            transactionPromptBitmap.setCashback(this.cashback);
            transactionPromptBitmap.setClerkOrServerId(this.clerkOrServerId);
            transactionPromptBitmap.setOrderNumberOrPoNumber(this.orderNumberOrPoNumber);
            transactionPromptBitmap.setInvoiceNumber(this.invoiceNumber);
            transactionPromptBitmap.setDebitAccount(this.debitAccount);
            transactionPromptBitmap.setGiftCvdOrPin(this.giftCvdOrPin);
            transactionPromptBitmap.setGiftTenderType(this.giftTenderType);
            transactionPromptBitmap.setGiftSaleMode(this.giftSaleMode);
            transactionPromptBitmap.setShiftId(this.shiftId);
            transactionPromptBitmap.setTableNumber(this.tableNumber);
            transactionPromptBitmap.setGuestNumber(this.guestNumber);
            transactionPromptBitmap.setExpiryDatePrompt(this.expiryDatePrompt);
            transactionPromptBitmap.setMotoType(this.motoType);
            // The last flag copied. A new field added to both classes also needs a line here;
            // otherwise it stays false, and so prints as '1', in every built instance.
            transactionPromptBitmap.setCvvBypassReason(this.cvvBypassReason);
            return transactionPromptBitmap;
        }

        /**
         * Sets the flag that toString writes as the 8th character.
         */
        public Builder cashback(boolean cashback) {
            this.cashback = cashback;
            return this;
        }

        public Builder clerkOrServerId(boolean clerkOrServerId) {
            this.clerkOrServerId = clerkOrServerId;
            return this;
        }

        public Builder confirmSurchargeAmount(boolean confirmSurchargeAmount) {
            this.confirmSurchargeAmount = confirmSurchargeAmount;
            return this;
        }

        public Builder confirmTotalAmount(boolean confirmTotalAmount) {
            this.confirmTotalAmount = confirmTotalAmount;
            return this;
        }

        public Builder confirmVoidTransaction(boolean confirmVoidTransaction) {
            this.confirmVoidTransaction = confirmVoidTransaction;
            return this;
        }

        public Builder cvv(boolean cvv) {
            this.cvv = cvv;
            return this;
        }

        /**
         * Sets the flag that toString writes as the 21st character, the last one before padding.
         */
        public Builder cvvBypassReason(boolean cvvBypassReason) {
            this.cvvBypassReason = cvvBypassReason;
            return this;
        }

        public Builder debitAccount(boolean debitAccount) {
            this.debitAccount = debitAccount;
            return this;
        }

        /**
         * Sets the flag that toString writes as the 19th character.
         */
        public Builder expiryDatePrompt(boolean expiryDatePrompt) {
            this.expiryDatePrompt = expiryDatePrompt;
            return this;
        }

        public Builder giftCvdOrPin(boolean giftCvdOrPin) {
            this.giftCvdOrPin = giftCvdOrPin;
            return this;
        }

        public Builder giftSaleMode(boolean giftSaleMode) {
            this.giftSaleMode = giftSaleMode;
            return this;
        }

        public Builder giftTenderType(boolean giftTenderType) {
            this.giftTenderType = giftTenderType;
            return this;
        }

        public Builder guestNumber(boolean guestNumber) {
            this.guestNumber = guestNumber;
            return this;
        }

        public Builder invoiceNumber(boolean invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
            return this;
        }

        /**
         * Sets the flag that toString writes as the 20th character.
         */
        public Builder motoType(boolean motoType) {
            this.motoType = motoType;
            return this;
        }

        public Builder orderNumberOrPoNumber(boolean orderNumberOrPoNumber) {
            this.orderNumberOrPoNumber = orderNumberOrPoNumber;
            return this;
        }

        public Builder shiftId(boolean shiftId) {
            this.shiftId = shiftId;
            return this;
        }

        public Builder tableNumber(boolean tableNumber) {
            this.tableNumber = tableNumber;
            return this;
        }

        public Builder tax(boolean tax) {
            this.tax = tax;
            return this;
        }
    }
}
