/*
 * Immutable value for one sync queue entry, with equality, hashing and text all built from the
 * same six fields.
 */
package com.bravotix.app.viewmodels;

public final class SyncQueueItem {
    public final String syncQueueId;
    public final String entityType;
    public final String entityId;
    public final String action;
    public final String payload;
    public final int retryCount;

    public SyncQueueItem(String syncQueueId, String entityType, String entityId, String action, String payload, int retryCount) {
        this.syncQueueId = syncQueueId;
        this.entityType = entityType;
        this.entityId = entityId;
        this.action = action;
        this.payload = payload;
        this.retryCount = retryCount;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise every field must match, and null or any
        // other type gives false.
        if (this != other) {
            if (other instanceof SyncQueueItem) {
                SyncQueueItem that = (SyncQueueItem) other;
                // The string fields are called on this side, so they must be non-null for equals
                // to work.
                return syncQueueId.equals(that.syncQueueId)
                        && entityType.equals(that.entityType)
                        && entityId.equals(that.entityId)
                        && action.equals(that.action)
                        && payload.equals(that.payload)
                        && retryCount == that.retryCount;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals with the multiplier 31, so equal items hash
        // alike; like equals it needs non-null strings.
        int result = syncQueueId.hashCode();
        result = result * 31 + entityType.hashCode();
        result = result * 31 + entityId.hashCode();
        result = result * 31 + action.hashCode();
        result = result * 31 + payload.hashCode();
        result = result * 31 + Integer.hashCode(retryCount);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, payload included in full, in the form SyncQueueItem(syncQueueId=a,
        // entityType=b, ..., retryCount=2).
        return "SyncQueueItem(syncQueueId=" + syncQueueId
                + ", entityType=" + entityType
                + ", entityId=" + entityId
                + ", action=" + action
                + ", payload=" + payload
                + ", retryCount=" + retryCount + ")";
    }
}
