/*
 * Immutable pair of a batch close id and a JSON string, with equality and hashing over both.
 */
package com.bravotix.app.viewmodels;

/** A batch close id paired with its DTO serialized as JSON. */
public final class SavedBatchClose {
    public final String batchCloseId;
    /**
     * Compared as raw text, so JSON with the same content but a different key order or spacing
     * makes unequal objects.
     */
    public final String dtoJson;
    public SavedBatchClose(final String batchCloseId, final String dtoJson) {
        super();
        this.batchCloseId = batchCloseId;
        this.dtoJson = dtoJson;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof SavedBatchClose)) return false;
        SavedBatchClose that = (SavedBatchClose) other;
        if (!this.batchCloseId.equals(that.batchCloseId)) return false; if (!this.dtoJson.equals(that.dtoJson)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = batchCloseId.hashCode();
        result = result * 31 + dtoJson.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // The full JSON goes into the text, so the output grows with the payload.
        return "SavedBatchClose(" + "batchCloseId=" + batchCloseId + ", " + "dtoJson=" + dtoJson + ")";
    }
}
