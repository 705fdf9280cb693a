package com.bravotix.app.viewmodels;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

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
     * Amounts are kept as strings of cents, so they compare as text: "0100" is not equal to "100".
     */
    public final String tipAmountCents;
    public final int totalCount;
    public final String totalAmountCents;

    /**
     * The three counts come first here, unlike the field order in equals, toString and hashCode.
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
                // Every field takes part, and the string fields must be non-null or this throws.
                if (this.id.equals(batchCloseRow.id) && this.batchNumber.equals(batchCloseRow.batchNumber) && this.responseCode.equals(batchCloseRow.responseCode) && this.closedAt.equals(batchCloseRow.closedAt) && this.createdAt.equals(batchCloseRow.createdAt) && this.totalCount == batchCloseRow.totalCount && this.totalAmountCents.equals(batchCloseRow.totalAmountCents) && this.tipAmountCents.equals(batchCloseRow.tipAmountCents) && this.failedCount == batchCloseRow.failedCount && this.safFailedCount == batchCloseRow.safFailedCount && this.terminalName.equals(batchCloseRow.terminalName) && this.terminalSn.equals(batchCloseRow.terminalSn)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // This is the usual 31-multiplier hash over all fields in declaration order. It must stay
        // in step with equals.
        return this.terminalSn.hashCode() + ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.safFailedCount, ObjectListKt$$ExternalSyntheticOutline0.m(this.failedCount, ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.totalCount, ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.id.hashCode() * 31, 31, this.batchNumber), 31, this.responseCode), 31, this.closedAt), 31, this.createdAt), 31), 31, this.totalAmountCents), 31, this.tipAmountCents), 31), 31), 31, this.terminalName);
    }

    public final String toString() {
        StringBuilder m_5 = ObjectListKt$$ExternalSyntheticOutline0.m_5("BatchCloseRow(id=", this.id, ", batchNumber=", this.batchNumber, ", responseCode=");
        ObjectListKt$$ExternalSyntheticOutline0.m_6(m_5, this.responseCode, ", closedAt=", this.closedAt, ", createdAt=");
        m_5.append(this.createdAt);
        m_5.append(", totalCount=");
        m_5.append(this.totalCount);
        m_5.append(", totalAmountCents=");
        ObjectListKt$$ExternalSyntheticOutline0.m_6(m_5, this.totalAmountCents, ", tipAmountCents=", this.tipAmountCents, ", failedCount=");
        m_5.append(this.failedCount);
        m_5.append(", safFailedCount=");
        m_5.append(this.safFailedCount);
        m_5.append(", terminalName=");
        return ObjectListKt$$ExternalSyntheticOutline0.m(m_5, this.terminalName, ", terminalSn=", this.terminalSn, ")");
    }
}
