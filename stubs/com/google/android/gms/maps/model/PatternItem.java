// A plain stand-in for the Google Maps SDK's PatternItem (a value class): the served Maps SDK is
// built on AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps.model;

/** One element of a stroke pattern: a dash or a gap of a length in pixels. */
public class PatternItem {
    private final String type;
    private final float length;

    PatternItem(String type, float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternItem)) return false;
        PatternItem other = (PatternItem) o;
        return type.equals(other.type) && Float.compare(length, other.length) == 0;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + Float.floatToIntBits(length);
    }

    @Override
    public String toString() {
        return "[" + type + ": length=" + length + "]";
    }
}
