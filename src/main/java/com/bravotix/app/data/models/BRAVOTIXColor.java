/*
 * Holds an RGB colour as three doubles with value equality and JSON round-tripping; toJson writes
 * the keys red, green and blue, and fromJson reads the same keys back into a new instance.
 */
package com.bravotix.app.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class BRAVOTIXColor {
    public final double blue;
    public final double green;
    public final double red;

    public BRAVOTIXColor(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BRAVOTIXColor)) {
            return false;
        }
        BRAVOTIXColor color = (BRAVOTIXColor) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode, so equal colours hash alike.
        if (Double.compare(this.red, color.red) != 0) {
            return false;
        }
        if (Double.compare(this.green, color.green) != 0) {
            return false;
        }
        if (Double.compare(this.blue, color.blue) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Horner form: (red*31 + green)*31 + blue over each component's Double.hashCode, with int
        // overflow wrapping around.
        return Double.hashCode(this.blue) + ((Double.hashCode(this.green) + (Double.hashCode(this.red) * 31)) * 31);
    }

    public final JSONObject toJson() throws JSONException {
        // org.json rejects a NaN or infinite double here with a JSONException, so such a colour
        // cannot be written.
        JSONObject put = new JSONObject().put("red", this.red).put("green", this.green).put("blue", this.blue);
        return put;
    }

    /**
     * Reads what toJson writes; null JSON gives null, and a missing key reads as 0.
     */
    public static BRAVOTIXColor fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // optDouble also parses a numeric string such as "0.5" and falls back to 0 for any value
        // it cannot convert.
        return new BRAVOTIXColor(json.optDouble("red", 0.0), json.optDouble("green", 0.0), json.optDouble("blue", 0.0));
    }

    @Override
    public final String toString() {
        double red = this.red;
        double green = this.green;
        double blue = this.blue;
        StringBuilder sb = new StringBuilder("BRAVOTIXColor(red=");
        sb.append(red);
        sb.append(", green=");
        sb.append(green);
        sb.append(", blue=");
        sb.append(blue);
        sb.append(")");
        return sb.toString();
    }
}
