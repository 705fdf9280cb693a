/*
 * Holds one store record as public mutable fields with value equality, hashing and text output;
 * store_meta holds a StoreMeta, and all StoreMeta instances compare equal.
 */
package com.bravotix.app.data.models;

import java.util.Date;

public final class Store {
    public boolean is_active;
    public String organization_id;
    public String store_id;
    public StoreMeta store_meta;
    public String store_name;
    public int store_type_id;
    public Date updated_at;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Store)) {
            return false;
        }
        Store store = (Store) other;
        // The fields of this instance must be non-null; a null on the other side gives false.
        // store_meta only changes the result when the other record's is null, since any two
        // StoreMeta instances are equal.
        if (this.store_id.equals(store.store_id) && this.organization_id.equals(store.organization_id) && this.store_type_id == store.store_type_id && this.store_name.equals(store.store_name) && this.is_active == store.is_active && this.updated_at.equals(store.updated_at) && this.store_meta.equals(store.store_meta)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The last term, Boolean.hashCode(false) or 1237, is what StoreMeta.hashCode returns, so
        // it stands in place of store_meta's hash and equal stores still hash alike; the other
        // fields fold as h*31 + next.
        return Boolean.hashCode(false) + ((this.updated_at.hashCode() + ((Boolean.hashCode(this.is_active) + ((this.store_name.hashCode() + ((Integer.hashCode(this.store_type_id) + ((this.organization_id.hashCode() + (this.store_id.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String store_id = this.store_id;
        String organization_id = this.organization_id;
        int store_type_id = this.store_type_id;
        String store_name = this.store_name;
        boolean is_active = this.is_active;
        Date updated_at = this.updated_at;
        StoreMeta store_meta = this.store_meta;
        StringBuilder sb = new StringBuilder("Store(store_id=");
        sb.append(store_id);
        sb.append(", organization_id=");
        sb.append(organization_id);
        sb.append(", store_type_id=");
        sb.append(store_type_id);
        sb.append(", store_name=");
        sb.append(store_name);
        sb.append(", is_active=");
        sb.append(is_active);
        sb.append(", updated_at=");
        sb.append(updated_at);
        sb.append(", store_meta=");
        sb.append(store_meta);
        sb.append(")");
        return sb.toString();
    }
}
