/*
 * Holds one organization record as eighteen public mutable fields: ids, names, phone and address
 * strings, o_fein, o_duns, o_urls, an active flag, an update time, meta text and a store name.
 * equals, hashCode and toString cover every one of them.
 */
package com.bravotix.app.data.models;

import java.util.Date;

public final class Organization {
    /**
     * Compared with == and hashed as 1231 when true or 1237 when false.
     */
    public boolean is_active;
    public String o_duns;
    public String o_fein;
    public String o_urls;
    public String organization_address;
    public String organization_address1;
    public String organization_city;
    public String organization_code;
    public String organization_desc;
    public String organization_id;
    public String organization_meta;
    public String organization_name;
    public String organization_state;
    /**
     * The only int field; equals compares it with == and Integer.hashCode returns the value
     * itself.
     */
    public int organization_type_id;
    public String phone_number;
    public String store_name;
    /**
     * Compared through Date.equals, so two records match only when their timestamps agree to the
     * millisecond.
     */
    public Date updated_at;
    public String zip_code;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Organization)) {
            return false;
        }
        Organization organization = (Organization) other;
        // The fields of this instance must be non-null; a null on the other side just gives false.
        // organization_id is tested first, so records with different ids fail at the first step
        // and later fields are never read.
        if (this.organization_id.equals(organization.organization_id) && this.organization_type_id == organization.organization_type_id && this.organization_name.equals(organization.organization_name) && this.organization_code.equals(organization.organization_code) && this.organization_desc.equals(organization.organization_desc) && this.o_fein.equals(organization.o_fein) && this.o_duns.equals(organization.o_duns) && this.phone_number.equals(organization.phone_number) && this.organization_address.equals(organization.organization_address) && this.organization_address1.equals(organization.organization_address1) && this.organization_city.equals(organization.organization_city) && this.organization_state.equals(organization.organization_state) && this.zip_code.equals(organization.zip_code) && this.o_urls.equals(organization.o_urls) && this.is_active == organization.is_active && this.updated_at.equals(organization.updated_at) && this.organization_meta.equals(organization.organization_meta) && this.store_name.equals(organization.store_name)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Horner form over all eighteen fields in the order equals uses: with id hash a and type
        // id b the partial value is a*31 + b, and each further field multiplies by 31 and adds its
        // own hash. store_name is added last with no multiplier, and int overflow wraps silently.
        return this.store_name.hashCode() + ((this.organization_meta.hashCode() + ((this.updated_at.hashCode() + ((Boolean.hashCode(this.is_active) + ((this.o_urls.hashCode() + ((this.zip_code.hashCode() + ((this.organization_state.hashCode() + ((this.organization_city.hashCode() + ((this.organization_address1.hashCode() + ((this.organization_address.hashCode() + ((this.phone_number.hashCode() + ((this.o_duns.hashCode() + ((this.o_fein.hashCode() + ((this.organization_desc.hashCode() + ((this.organization_code.hashCode() + ((this.organization_name.hashCode() + ((Integer.hashCode(this.organization_type_id) + (this.organization_id.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Fields print in the order equals compares them rather than in declaration order, and a
        // null field prints as "null".
        String organization_id = this.organization_id;
        int organization_type_id = this.organization_type_id;
        String organization_name = this.organization_name;
        String organization_code = this.organization_code;
        String organization_desc = this.organization_desc;
        String o_fein = this.o_fein;
        String o_duns = this.o_duns;
        String phone_number = this.phone_number;
        String organization_address = this.organization_address;
        String organization_address1 = this.organization_address1;
        String organization_city = this.organization_city;
        String organization_state = this.organization_state;
        String zip_code = this.zip_code;
        String o_urls = this.o_urls;
        boolean is_active = this.is_active;
        Date updated_at = this.updated_at;
        String organization_meta = this.organization_meta;
        String store_name = this.store_name;
        StringBuilder sb = new StringBuilder("Organization(organization_id=");
        sb.append(organization_id);
        sb.append(", organization_type_id=");
        sb.append(organization_type_id);
        sb.append(", organization_name=");
        sb.append(organization_name);
        sb.append(", organization_code=");
        sb.append(organization_code);
        sb.append(", organization_desc=");
        sb.append(organization_desc);
        sb.append(", o_fein=");
        sb.append(o_fein);
        sb.append(", o_duns=");
        sb.append(o_duns);
        sb.append(", phone_number=");
        sb.append(phone_number);
        sb.append(", organization_address=");
        sb.append(organization_address);
        sb.append(", organization_address1=");
        sb.append(organization_address1);
        sb.append(", organization_city=");
        sb.append(organization_city);
        sb.append(", organization_state=");
        sb.append(organization_state);
        sb.append(", zip_code=");
        sb.append(zip_code);
        sb.append(", o_urls=");
        sb.append(o_urls);
        sb.append(", is_active=");
        sb.append(is_active);
        sb.append(", updated_at=");
        sb.append(updated_at);
        sb.append(", organization_meta=");
        sb.append(organization_meta);
        sb.append(", store_name=");
        sb.append(store_name);
        sb.append(")");
        return sb.toString();
    }
}
