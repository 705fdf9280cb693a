/*
 * Immutable value holder for one batch-close record joined with its terminal's name and serial.
 * equals, hashCode and toString all cover the same twelve fields, so two rows are interchangeable
 * in sets and maps exactly when every field matches.
 */
package com.bravotix.app.viewmodels;

/** One terminal batch-close row with its terminal's name and serial. */
public final class BatchCloseRow {
    public final String batchNumber;
    public final String closedAt;
    public final String createdAt;
    public final int failedCount;
    public final String id;
    public final String responseCode;
    public final int safFailedCount;
    public final String terminalName;
    public final String terminalSn;
    /**
     * Money amounts are held as text, so equality is textual: "100" and "0100" count as different
     * amounts.
     */
    public final String tipAmountCents;
    public final int totalCount;
    public final String totalAmountCents;

    /**
     * Parameter order differs from field order: the three counts come first, then id through the
     * amounts, then the terminal fields. Positional calls must follow this signature, not the
     * field list.
     */
    public BatchCloseRow(int totalCount, int failedCount, int safFailedCount, String id, String batchNumber, String responseCode, String closedAt, String createdAt, String totalAmountCents, String tipAmountCents, String terminalName, String terminalSn) {
        this.id = id;
        this.batchNumber = batchNumber;
        this.responseCode = responseCode;
        this.closedAt = closedAt;
        this.createdAt = createdAt;
        this.totalCount = totalCount;
        this.totalAmountCents = totalAmountCents;
        this.tipAmountCents = tipAmountCents;
        this.failedCount = failedCount;
        this.safFailedCount = safFailedCount;
        this.terminalName = terminalName;
        this.terminalSn = terminalSn;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BatchCloseRow) {
                BatchCloseRow batchCloseRow = (BatchCloseRow) obj;
                // Every String field is dereferenced here and in hashCode, so both require all of
                // them to be non-null.
                if (this.id.equals(batchCloseRow.id) && this.batchNumber.equals(batchCloseRow.batchNumber) && this.responseCode.equals(batchCloseRow.responseCode) && this.closedAt.equals(batchCloseRow.closedAt) && this.createdAt.equals(batchCloseRow.createdAt) && this.totalCount == batchCloseRow.totalCount && this.totalAmountCents.equals(batchCloseRow.totalAmountCents) && this.tipAmountCents.equals(batchCloseRow.tipAmountCents) && this.failedCount == batchCloseRow.failedCount && this.safFailedCount == batchCloseRow.safFailedCount && this.terminalName.equals(batchCloseRow.terminalName) && this.terminalSn.equals(batchCloseRow.terminalSn)) {
                    return true;
                }
            }
            return false;
        }
        // The same-reference case returns true before any field is read.
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying by 31 at each step.
        // Integer.hashCode returns the int itself, so a totalCount of 5 adds exactly 5 before the
        // next multiply.
        int h = this.id.hashCode();
        h = h * 31 + this.batchNumber.hashCode();
        h = h * 31 + this.responseCode.hashCode();
        h = h * 31 + this.closedAt.hashCode();
        h = h * 31 + this.createdAt.hashCode();
        h = h * 31 + Integer.hashCode(this.totalCount);
        h = h * 31 + this.totalAmountCents.hashCode();
        h = h * 31 + this.tipAmountCents.hashCode();
        h = h * 31 + Integer.hashCode(this.failedCount);
        h = h * 31 + Integer.hashCode(this.safFailedCount);
        h = h * 31 + this.terminalName.hashCode();
        return h * 31 + this.terminalSn.hashCode();
    }

    public final String toString() {
        // Lists fields in equals order, not constructor order.
        return "BatchCloseRow(id=" + this.id + ", batchNumber=" + this.batchNumber + ", responseCode=" + this.responseCode
                + ", closedAt=" + this.closedAt + ", createdAt=" + this.createdAt + ", totalCount=" + this.totalCount
                + ", totalAmountCents=" + this.totalAmountCents + ", tipAmountCents=" + this.tipAmountCents
                + ", failedCount=" + this.failedCount + ", safFailedCount=" + this.safFailedCount
                + ", terminalName=" + this.terminalName + ", terminalSn=" + this.terminalSn + ")";
    }
}
