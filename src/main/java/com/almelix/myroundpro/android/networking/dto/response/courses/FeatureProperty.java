/*
 * The properties of one course map feature: its kind, label, position, hole number and a mapper
 * id, with the last two read from hyphenated JSON keys. The type field is limited by the
 * FeaturePropertyType annotation to the strings in FeatureProperyType. Label holds separate
 * capitalised display texts. toString prints each field on its own line.
 */
package com.almelix.myroundpro.android.networking.dto.response.courses;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeatureProperty {

    /**
     * FeaturePropertyType has CLASS retention, so only lint checks it; Gson can still store any
     * string here, or null.
     */
    @FeaturePropertyType
    String type;

    @SerializedName("hole-number")
    int holeNumber;

    @SerializedName("mapper-v1-id")
    long mapperV1Id;

    String kind;
    String label;
    int position;

    public String getType() {
        return type;
    }

    public void setType(@FeaturePropertyType String type) {
        this.type = type;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public long getMapperV1Id() {
        return mapperV1Id;
    }

    public void setMapperV1Id(long mapperV1Id) {
        this.mapperV1Id = mapperV1Id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @NonNull
    @Override
    public String toString() {
        // A line break follows every value, so the text spans several lines.
        return "FeatureProperty{" +
                "type='" + type + '\n' +
                ", holeNumber=" + holeNumber + '\n' +
                ", mapperV1Id=" + mapperV1Id + '\n' +
                ", kind='" + kind + '\n' +
                ", label='" + label + '\n' +
                ", position=" + position + '\n' +
                '}';
    }

    /**
     * This lists all eight FeatureProperyType constants. A new type string must be added both
     * there and here, or lint flags code that passes it to setType.
     */
    @StringDef({
            FeatureProperyType.HAZARD,
            FeatureProperyType.BUNKER,
            FeatureProperyType.TREES,
            FeatureProperyType.HOLE_BOUNDARIES,
            FeatureProperyType.GREEN,
            FeatureProperyType.FAIRWAY,
            FeatureProperyType.TEE,
            FeatureProperyType.TEE_BOUNDARY
    })

    @Retention(RetentionPolicy.CLASS)
    public @interface FeaturePropertyType {
    }

    public static class FeatureProperyType {

        public static final String HAZARD = "hazard";
        public static final String BUNKER = "bunker";
        public static final String TREES = "trees";
        public static final String HOLE_BOUNDARIES = "hole-boundary";
        public static final String GREEN = "green";
        public static final String FAIRWAY = "fairway";
        public static final String TEE = "tee";
        public static final String TEE_BOUNDARY = "tee-boundary";
    }

    /**
     * Labels are capitalised, so they never equal the lower-case type strings ("Green" differs
     * from "green"). OFF_COURSE, ROUGH and HAZARD_LINE have no matching type constant.
     */
    public static class Label {
        public static final String GREEN = "Green";
        public static final String FAIRWAY = "Fairway";
        public static final String BUNKER = "Bunker";
        public static final String HAZARD = "Hazard";
        public static final String TEE = "Tee";

        public static final String TREES = "Trees";
        public static final String OFF_COURSE = "Off course";
        public static final String ROUGH = "Rough";
        public static final String HAZARD_LINE = "Hazard Line";
    }
}
