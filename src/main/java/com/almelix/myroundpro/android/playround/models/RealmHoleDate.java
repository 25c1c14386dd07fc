/*
 * Realm-stored record of one hole's sync state: when it was last modified, when its data was last
 * sent, its score and a changed flag. The no-argument constructor sets both dates to -1. Both
 * constructors set the score to 0 and the flag to false.
 */
package com.almelix.myroundpro.android.playround.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmHoleDate extends RealmObject {

    /**
     * Primary key, so Realm holds at most one record per hole number.
     */
    @PrimaryKey
    private int hole;

    /**
     * These strings equal the Gson keys on the fields below, not the Java field names; for
     * example, lastModifiedDate is keyed "lastModified".
     */
    public static class Fields{
        public static final String LAST_MODIFIED_DATE = "lastModified";
        public static final String LAST_SENT_DATA = "lastSendData";
        public static final String HOLE_SCORE = "holeScore";
        public static final String HOLE_HAS_CHANGED = "holeHasChanged";
    }

    @SerializedName("lastModified")
    private long lastModifiedDate;

    @SerializedName("lastSendData")
    private long lastSentDataDate;

    @SerializedName("holeScore")
    private int holeScore;

    @SerializedName("holeHasChanged")
    private boolean holeHasChanged;

    public RealmHoleDate() {
        this.lastModifiedDate = -1;
        this.lastSentDataDate = -1;
        this.holeScore = 0;
        this.holeHasChanged = false;
    }

    /**
     * The defaults are assigned first and then overwritten by the arguments. Score and changed
     * flag always start at 0 and false here, whatever dates are passed.
     */
    public RealmHoleDate(int hole, long lastModifiedDate, long lastSentDataDate) {
        this.lastModifiedDate = -1;
        this.lastSentDataDate = -1;
        this.holeScore = 0;
        this.holeHasChanged = false;

        this.hole = hole;
        this.lastModifiedDate = lastModifiedDate;
        this.lastSentDataDate = lastSentDataDate;
        this.holeScore = 0;
        this.holeHasChanged = false;
    }

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public long getLastSentDataDate() {
        return lastSentDataDate;
    }

    public void setLastSentDataDate(long lastSentDataDate) {
        this.lastSentDataDate = lastSentDataDate;
    }

    public void setHoleScore(int holeScore) {
        this.holeScore = holeScore;
    }

    public int getHoleScore() {
        return holeScore;
    }

    public void setHoleHasChanged(boolean holeHasChanged) {
        this.holeHasChanged = holeHasChanged;
    }

    public boolean isHoleHasChanged() {
        return holeHasChanged;
    }
}
